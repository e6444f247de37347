/*
 * Calls ArticleApi, IssueRequests and ImageUrls with the same service the StandInRule serves and
 * checks what its server answers or records.
 */
package app.catalog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class IssueAndItemCallsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun itemsAreTheKnownOnesOfTheAskedArticles() {
        // 9999 sits between two known ids; the answer drops it and keeps the other two in the
        // order they were asked for.
        val json = ArticleApi.fetchItems(service, listOf("1002", "9999", "1001"), "text", emptyMap()).blockingGet()
        assertEquals(listOf("1002", "1001"), json.asJsonObject["Articles"].asJsonArray.map { it.asJsonObject["Id"].asString })
    }

    @Test
    fun issueInfoAndPageMetadataComeFromTheIssue() {
        assertEquals(24, IssueRequests.fetchIssueInfo(service, "dm01-0501").blockingGet().asJsonObject["pages"].asInt)
        assertEquals(3, IssueRequests.fetchPagesMetadata(service, "dm01-0501", 1, 2, 5).blockingGet().asJsonObject["pages"].asJsonArray.size())
        // Page 25 lies past the 24 pages that the issue info reports, and the call fails.
        assertNotNull(runCatching { IssueRequests.fetchPagesMetadata(service, "dm01-0501", 25).blockingGet() }.exceptionOrNull())
    }

    @Test
    fun onlyTheUsersOwnMessagesAreDeleted() {
        IssueRequests.deleteMessages(service, listOf(5L, 9L))
        // Of ids 5 and 9, only 5 is recorded, and it is stored as a string; deleteMessages is not
        // waited on, so the record is read right after the call returns.
        assertEquals(setOf("5"), standIn.server.catalog.deletedMessages)
    }

    @Test
    fun thumbnailsComeFromTheServicesImageServer() {
        assertEquals(standIn.server.baseUrl() + "/images/standin/", ImageUrls.fetchThumbnailUrls(service).blockingGet())
    }
}
