/*
 * Checks PublicationRequests against the server that StandInRule runs: a publication's
 * collections, the latest-news filter over them, its masthead and an owner lookup that fails. The
 * one service object goes to the rule and to every request, so all calls here reach that server.
 */
package app.catalog

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.net.exception.JsonException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CollectionsCallsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aPublicationsCollectionsAreItsOwnersPublicOnes() {
        val group = PublicationRequests.getCollections(service, "dm01").blockingGet()
        assertEquals("p-morning", group.cid)
        assertEquals(listOf("latest-news", "c-bridges"), group.map { it.id })
        assertEquals(Pair("dm01", true), LatestNewsFilter(Publication().apply { cid = "dm01" }).invoke(group))
        assertEquals(listOf("dm01-logo", "600"), PublicationRequests.getMastheads(service, "dm01").blockingGet().let { listOf(it.colorImageId, "${it.width}") })
        val e = runCatching { PublicationRequests.getOwner(service, "zz99").blockingGet() }.exceptionOrNull()
        // The JsonException passes whether it comes back directly or wrapped as the cause.
        assertTrue(e is JsonException || e?.cause is JsonException)
    }
}
