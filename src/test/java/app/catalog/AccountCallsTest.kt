/*
 * Calls AccountApi directly against the StandInRule server with one shared service. Loading user
 * info also stores that info on the service and posts a UserInfoEvent. For each account update,
 * the server's response shows whether it succeeded.
 */
package app.catalog

import bus.EventBus
import events.UserInfoEvent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class AccountCallsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun theSignedInUsersInfoComesFromThePreloadAndIsPosted() {
        // Subscribed before the load, so the event posted during the load is captured.
        val events = EventBus.listen(UserInfoEvent::class.java).test()
        val info = AccountApi.loadUserInfo(service).blockingGet()
        assertEquals("reader@example.org", info.email)
        assertEquals("Reader One", info.nickname)
        // The loaded info is attached to the service as the same object, not a separate one.
        assertTrue(service.userInfo === info)
        assertTrue(events.values().single().service === service)
    }

    @Test
    fun accountUpdatesAreCheckedByTheServer() {
        AccountApi.updateNotificationSettings(service, true, false).blockingAwait()
        // Reads the settings back with a plain GET, to show that the update reached the server.
        val settings = com.evsanor.pressreader.android.core.net.ServiceRequest(service, "v1/accounts/current/notificationsettings").get().blockingGet()
        assertTrue(settings.asJsonObject["notificationInfoEdition"].asBoolean)
        // a request runs off the main thread, where its caller may only observe it
        assertNotSame(Looper.getMainLooper().thread, AccountApi.updateNotificationSettings(service, true, true).toSingleDefault(0).map { Thread.currentThread() }.blockingGet())
        // A wrong current password makes the call fail; await blocks until it ends, before the
        // assertion.
        AccountApi.changePassword(service, "wrong", "new-one").test().await().assertError(Throwable::class.java)
        AccountApi.changePassword(service, "reading-is-fun", "new-one").test().await().assertComplete()
    }
}
