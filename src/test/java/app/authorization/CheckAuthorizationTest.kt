/*
 * Exercises AuthChecker, the object a screen uses to make sure the device has a service before
 * going on. start launches MainActivity and waits for first-start registration, and can then empty
 * the service list to act as a device that knows none. checker attaches a listener that appends
 * each reported result to results. allowInternalMemory accepts the storage prompt and waits for
 * exactly one report. The tests cover registering when no service exists, retrying after an
 * offline failure, and a known service, where only storage is asked for.
 */
package app.authorization

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.inject.AppContext
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInRule
import standin.setNetwork
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CheckAuthorizationTest {

    private val services get() = AppContext.get().serviceManager
    @get:Rule val standIn = StandInRule()

    /**
     * JUnit builds a new test instance for each test, so this list only ever holds the reports of
     * the running test.
     */
    private val results = mutableListOf<Pair<Boolean, Service?>>()

    /** The launcher after its first-start registration; with [forget] the device then knows no service (as after a start that could not register). */
    private fun start(forget: Boolean): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting first means registration has finished before forget clears the list, so the
        // check starts from an empty manager and does not race the launch.
        waitFor { services.currentService != null }
        if (forget) services.services.clear()
        return controller
    }

    /** A checker as a screen builds one, its result heard by the test. */
    private fun checker(checker: AuthChecker) = checker.apply {
        // Replaces any listener the checker had; each callback adds one (result, service) pair.
        resultListener = object : AuthChecker.ResultListener {
            override fun onResult(result: Boolean, service: Service?) { results.add(result to service) }
        }
    }

    /**
     * Unlike waitFor, await hands back the non-null value its block produced, here the new dialog.
     */
    private fun nextDialog(after: android.app.Dialog?) = await { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== after && it.isShowing } }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Yes to the internal-memory prompt (no shared storage under test); the checker then reports. */
    private fun allowInternalMemory(after: android.app.Dialog?): Pair<Boolean, Service?> {
        val storage = nextDialog(after)
        // Checks that this is the storage prompt before clicking, so a different dialog fails here
        // instead of being accepted.
        assertTrue(storage.message().startsWith("No external storage is available."))
        storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // singleOrNull stays null while no report, or more than one, has arrived, so the wait ends
        // only on exactly one report.
        return await { results.singleOrNull() }
    }

    @Test
    fun aScreenOpenedWithNoServiceRegistersTheDeviceAndHearsTheResult() {
        start(forget = true).use { controller ->
            checker(AppContext.get().navigationController.authorizationPresenter(controller.get())).checkAuthorization()
            // null as after: no other dialog comes before the storage prompt on this path.
            val (result, service) = allowInternalMemory(null)
            assertTrue(result)
            assertEquals("standin", service!!.name)
            // The reported service is the same instance the manager now holds as current.
            assertTrue(service === services.currentService && service.isGuest && service.activationNumber.startsWith("A-"))
        }
    }

    @Test
    fun offlineTheRetryDialogRegistersOnceOnline() {
        start(forget = true).use { controller ->
            val activity = controller.get()
            // Taken offline after launch, so only the checker's own registration attempt meets the
            // missing network.
            setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE)
            // Built directly instead of through the navigation controller, with false as its
            // second argument.
            checker(AuthChecker(activity, false)).checkAuthorization()
            val offline = nextDialog(null)
            assertEquals(activity.getString(R.string.error_connection), offline.message())
            // The failed attempt leaves the manager with no current service.
            assertEquals(null, services.currentService)

            // The network is restored before retry is clicked, so the retried registration can
            // reach the server.
            setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE)
            offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The offline dialog is passed as after so it is not taken for the storage prompt that
            // follows it.
            val (result, service) = allowInternalMemory(offline)
            assertTrue(result)
            assertTrue(service === services.currentService && service!!.name == "standin")
        }
    }

    @Test
    fun aScreenOpenedWithAKnownServiceOnlyAsksForStorage() {
        start(forget = false).use { controller ->
            val known = services.currentService
            // Kept to show afterwards that the device was not registered a second time.
            val number = known.activationNumber
            checker(AppContext.get().navigationController.authorizationPresenter(controller.get())).checkAuthorization()
            // reported false with the known service: no authorization ran, and the device keeps its registration
            assertEquals(false to known, allowInternalMemory(null))
            // Same instance, same activation number and still one service: nothing was registered
            // anew.
            assertTrue(services.currentService === known && known.activationNumber == number && services.services.size == 1)
        }
    }
}
