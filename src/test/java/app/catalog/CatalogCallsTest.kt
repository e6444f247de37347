/*
 * Calls catalog-side requests directly against the StandInRule server with one shared service:
 * votes, comment reports, repeated POSTs, the titles view, trial eligibility, my newspapers,
 * publication lists, gifts and the profile repository. failure runs a blocking call and returns
 * what it threw, unwrapping the cause a wrapper adds, so assertions can test the exception type or
 * status code. Several tests subscribe to the EventBus first, to check the events that a call
 * posts.
 */
package app.catalog

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.catalog.titles.TitlesCall
import app.inject.AppContext
import app.inject.Injector
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Catalog
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.core.net.exception.JsonException
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import com.google.gson.JsonObject
import di.AppComponentImpl
import dq.service.DqActivation
import events.NewspaperChanged
import events.VoteEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.setNetwork
import xml.XmlNode

@RunWith(RobolectricTestRunner::class)
class CatalogCallsTest {

    private val service = Service().apply { id = 1; name = "standin"; userName = "reader"; activationNumber = "A-1001"; isActive = true }
    @get:Rule val standIn = StandInRule(service)
    private val server get() = standIn.server

    /** What the call failed with, unwrapped from RxJava's blocking wrapper. */
    private fun failure(call: () -> Any?): Throwable {
        // The !! fails the test when the call did not throw at all.
        val e = runCatching(call).exceptionOrNull()!!
        // A ResponseException is returned as it is; any other throwable that has a cause is
        // replaced by that cause, such as a RuntimeException wrapping a checked exception from
        // blockingGet.
        return if (e !is ResponseException && e.cause != null) e.cause!! else e
    }

    @Test
    fun aVoteIsCountedOncePerDeviceAndPostedOnTheBus() {
        val events = EventBus.listen(VoteEvent::class.java).test()
        // The second call changes this device's vote from 1 to -1, and the other two numbers move
        // by one each (13 to 12, 2 to 3): the earlier vote is replaced, not counted twice.
        assertEquals(listOf(1, 13, 2), VoteRequests.requestVote(service, "1001", 1).blockingGet().toList())
        assertEquals(listOf(-1, 12, 3), VoteRequests.requestVote(service, "1001", -1).blockingGet().toList())
        // Only the last event is checked, and only its id.
        assertEquals("1001", events.values().last().id)
        // An unknown article id fails with a JsonException.
        assertTrue(failure { VoteRequests.requestVote(service, "9999", 1).blockingGet() } is JsonException)
    }

    @Test
    fun aCommentIsReportedWithOneOfTheReportReasons() {
        // The action is the reason at index which in ReportReasons.REASONS, and the request is
        // sent each time the returned Single is subscribed.
        fun report(which: Int) = ServiceRequest(service, "articlecomments/AbuseReport").apply {
            setBody(JsonObject().apply { addProperty("commentId", 7); addProperty("articleId", "1002"); addProperty("action", ReportReasons.REASONS.get(which)) })
        }.post()
        // Index 2 gives Harassment; the server echoes it and records the report as
        // article/comment/reason.
        assertEquals("Harassment", report(2).blockingGet().asJsonObject["action"].asString)
        assertEquals(listOf("1002/7/Harassment"), server.catalog.reports)
        // Index 9 gives an action the server refuses with a JsonException.
        assertTrue(failure { report(9).blockingGet() } is JsonException)
    }

    @Test
    fun aRequestCalledAgainIsSentAgainWithItsBody() {
        val report = ServiceRequest(service, "articlecomments/AbuseReport").apply {
            setBody(JsonObject().apply { addProperty("commentId", 7); addProperty("articleId", "1002"); addProperty("action", ReportReasons.REASONS.get(2)) })
        }.post()
        // Each blockingGet subscribes again, so this one Single posts twice with the same body,
        // and the server records two identical reports.
        report.blockingGet()
        assertEquals("Harassment", report.blockingGet().asJsonObject["action"].asString)
        assertEquals(listOf("1002/7/Harassment", "1002/7/Harassment"), server.catalog.reports)
    }

    @Test
    fun theTitlesViewListsTheServicesSectionsInOrder() {
        // The catalog URL is the server's XML path for the service's name.
        val result = TitlesCall(Catalog().apply { url = server.baseUrl() + "/xml/standin" }).call() as XmlNode
        val sections = result.child("sections").children
        assertEquals(listOf("Top newspapers", "In German"), sections.map { it.attributes["title"] })
        // The cids of the first section keep the server's order.
        assertEquals(listOf("dm01", "ev02"), sections[0].children.map { it.attributes["cid"] })
    }

    @Test
    fun trialEligibilityIsKeptOnTheServiceAndAnUnknownDeviceGetsTheDefault() {
        val response = TrialEligibilityRepository(AppContext.get().serviceManager).getTrialEligibility().blockingGet()
        assertNotNull(response)
        // The response is stored on the current service as the same object.
        assertTrue(service.trialEligibility === response)
        val stranger = Service().apply { name = "standin"; activationNumber = "nobody" }
        // A device the server does not know still gets a response, but nothing is stored on that
        // service.
        assertNotNull(TrialEligibilityRepository(AppContext.get().serviceManager).fetchTrialEligibility(stranger).blockingGet())
        assertNull(stranger.trialEligibility)
    }

    @Test
    fun myNewspapersAreAddedAndRemovedAndALocalChangeIsRevertedWhenTheServerRefuses() {
        val repository = MyNewspapersRepository()
        val store = Injector.component.catalogStore()
        val events = EventBus.listen(NewspaperChanged::class.java).test()
        repository.setMembershipByCid(service, "ev02", true).blockingAwait()
        // Adding through the repository also updates the catalog store's membership.
        assertTrue(store.isMember("ev02", service))
        assertEquals(listOf("dm01", "ev02"), repository.getMyNewspaperCids(service, null).blockingGet())
        // With the de-DE language filter, neither cid is listed.
        assertEquals(emptyList<String>(), repository.getMyNewspaperCids(service, "de-DE").blockingGet())

        repository.setMembership(service, Publication().apply { cid = "ev02" }, false).blockingAwait()
        assertEquals(listOf("dm01"), repository.getMyNewspaperCids(service, null).blockingGet())

        // The server refuses zz99; the call fails with a JsonException, and the store does not
        // keep the membership.
        assertTrue(failure { repository.setMembership(service, Publication().apply { cid = "zz99" }, true).blockingAwait() } is JsonException)
        assertFalse(store.isMember("zz99", service))
        // Four events for three membership calls, the refused one included, whose local change was
        // made and then reverted.
        assertEquals(4, events.values().size)
    }

    @Test
    fun aPublicationListLeavesOutAnUnknownCidButFailsWhenTheBackEndCannotBeAsked() {
        val store = Injector.component.catalogStore()
        // An unknown cid is dropped from the result instead of failing the whole call.
        assertEquals(listOf("dm01"), store.getPublications(NewspaperFilters.createDefault().apply { cids = listOf("dm01", "zz99") }).blockingGet().map { it.cid })
        setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI)
        // With the network off, a lookup that needs the back end fails.
        assertTrue(runCatching { store.getPublications(NewspaperFilters.createDefault().apply { cid = "ev02" }).blockingGet() }.isFailure)
    }

    @Test
    fun aGiftIsAllocatedOnceAndItsPublicationJoinsMyNewspapers() {
        GiftAllocator.allocateGift("spring", "ev02").blockingAwait()
        assertTrue(MyNewspapersRepository().getMyNewspaperCids(service, null).blockingGet().contains("ev02"))
        // The allocated publication shows both in the repository's list and in the app
        // preferences.
        assertTrue(AppContext.get().appPreferences.myNewspapers().contains("ev02"))
        // Allocating the same gift again gives 409; an unknown gift code gives 404.
        assertEquals(409, (failure { GiftAllocator.allocateGift("spring", "ev02").blockingAwait() } as JsonException).statusCode)
        assertEquals(404, (failure { GiftAllocator.allocateGift("autumn", "ev02").blockingAwait() } as JsonException).statusCode)
    }

    @Test
    fun theDqProfileIsReadOnceAnHourAndUpdatesTheService() {
        // Reached by casting the component to its implementation class to use its provider.
        val repository = (Injector.component as AppComponentImpl).profileRepositoryProvider.get()
        service.activation = DqActivation("standin", "reader", "A-1001", null, true)
        val info = repository.getProfile(service, false, false).blockingGet()
        assertEquals("reader@example.org", info.email)
        // Reading the profile also writes the account number onto the service.
        assertEquals(700100L, service.accountNumber)
        assertEquals("Rita", repository.getProfileUnmapped(service).blockingGet().get(5))
        server.stop()
        // With the server stopped, a second read soon after is still answered from the cache.
        assertEquals("Reader One", repository.getProfile(service, false, false).blockingGet().nickname)
        // With true as the second argument, the read fails now that the server is down, so it
        // bypasses the cached profile.
        assertNotNull(failure { repository.getProfile(service, true, false).blockingGet() })
    }
}
