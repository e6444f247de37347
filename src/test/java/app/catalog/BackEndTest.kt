/*
 * Calls the back-end helpers directly against the StandInRule server: home-feed paging and
 * preload, the config and service-info fetchers, and the reachability ping. Several tests stop the
 * server partway through, which shows which results come from a cache and which need the network.
 */
package app.catalog

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import gj.AppConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class BackEndTest {

    private val service = Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true }
    @get:Rule val standIn = StandInRule(service)
    private val server get() = standIn.server

    @Test
    fun homeFeedPagesOlderItemsAfterTheToken() {
        // Asks for two items older than token 1006; the page holds 1005 and 1004, and the returned
        // token is the last item's id, ready for the next page.
        val feed = HomeFeedApi.fetchHomeFeed(1, "1006", null, 2, false).blockingGet().asJsonObject
        assertEquals(listOf("1005", "1004"), feed["items"].asJsonArray.map { it.asJsonObject["ArticleId"].asString })
        assertEquals("1004", feed["token"].asString)
    }

    @Test
    fun preloadIsTheSignedInUsersAndCachedForLaterCalls() {
        val first = HomeFeedApi.loadCachedPreload(false, service)!!
        assertEquals("reader@example.org", first.asJsonObject["profile"].asJsonObject["email"].asString)
        // With the server down, the second call can only be answered from the cache, and it
        // returns the very same object.
        server.stop()
        assertSame(first, HomeFeedApi.loadCachedPreload(false, service))
    }

    @Test
    fun feedTokenIsStoredForTheSignedInDevice() {
        HomeFeedApi.createHomeFeedToken("fcm-1").blockingAwait()
        // Read with true as the first argument, the preload carries the token just stored.
        assertEquals("fcm-1", HomeFeedApi.loadCachedPreload(true, service)!!.asJsonObject["homeFeedToken"].asString)
    }

    @Test
    fun configStringsOfTheServiceComeThroughTheXmlCommand() {
        @Suppress("UNCHECKED_CAST")
        val config = ConfigFetcher(service).call() as Map<String, String>
        assertEquals("support@localhost", config["support-email"])
        val unknown = Service().apply { name = "nowhere" }
        // A service the server does not know makes the fetcher throw a ResponseException with
        // status 404.
        assertEquals(404, runCatching { ConfigFetcher(unknown).call() }.exceptionOrNull().let { (it as ResponseException).statusCode })
    }

    @Test
    fun serviceInfoIsReadFromTheServerUrl() {
        val info = ServiceInfoCallable(server.baseUrl() + "/xml/campus").call() as ServiceInfo
        assertEquals("campus", info.name)
        assertTrue(info.authorized)
    }

    @Test
    fun pingTellsWhetherTheServerIsReachable() {
        val checker = NetworkChecker(AppConfiguration())
        // A short timeout is passed; after stop, the same call returns false instead of throwing.
        assertTrue(checker.isReachable(service, 300))
        server.stop()
        assertFalse(checker.isReachable(service, 300))
    }
}
