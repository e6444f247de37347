/*
 * Walks the sign-in flow under Robolectric, with StandInRule supplying the back end, by following
 * the chain of AlertDialogs that MainActivity shows. loadIssues starts a ServiceLoader for a
 * campus title. signIn answers the first prompt and fills in and submits the sign-in form.
 * nextDialog then waits for each following dialog, telling it apart from the one just handled. All
 * the tests share the AppContext service manager, so a service added before launch (campus) is the
 * one the loader finds by name. Assertions read the current service's guest flag, email and
 * activation number once each chain of dialogs ends.
 */
package app.authorization

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.catalog.titles.CatalogService
import app.inject.AppContext
import app.main.MainActivity
import app.main.ServiceLoader
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import com.ft.ftepaper.android.R
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class AuthorizationTest {

    /**
     * Declared with a getter, so AppContext is asked at each use during the test, not once when
     * the test instance is built before its rules run.
     */
    private val services get() = AppContext.get().serviceManager
    @get:Rule val standIn = StandInRule()

    private fun nextDialog(after: android.app.Dialog?): AlertDialog {
        var dialog: AlertDialog? = null
        // Polls until the latest dialog is showing and is not the same object as after, storing it
        // in dialog so the check and the return share one lookup; passing null accepts any showing
        // dialog, which suits the first dialog of a flow.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== after && it.isShowing }.also { dialog = it } != null }
        return dialog!!
    }

    /**
     * Reads the platform message view; the !! fails the test at once if the dialog has no such
     * view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * An active service under the name the loader asks for, added to the manager before launch by
     * the tests that expect its credentials to be checked; the device-limit test leaves it out, so
     * the loader falls back to a fresh Service named campus.
     */
    private val campus = Service().apply { id = 1; name = "campus"; activationNumber = "A-2001"; isActive = true }

    /** Opens a campus title's issues. */
    private fun loadIssues(activity: Activity) =
        ServiceLoader(activity, CatalogRepository(CatalogService(activity, Gson())), ServiceLoader.LoadRequest("rh03", services.getService("campus") ?: Service().apply { name = "campus" })).load(false)

    /** Opens a campus title's issues from the start; the service wants a sign-in, so the prompt comes first. */
    private fun signIn(activity: Activity, login: String, password: String): AlertDialog {
        // The load is what raises the sign-in prompt, and that prompt is the first dialog, hence
        // null below.
        loadIssues(activity)
        val prompt = nextDialog(null)
        // In this flow the negative button is the one that leads on to the form, so the form is
        // the next dialog awaited.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val form = nextDialog(prompt)
        form.findViewById<EditText>(R.id.sign_in_user_name)!!.setText(login)
        form.findViewById<EditText>(R.id.sign_in_password)!!.setText(password)
        // Returning the form lets each caller wait for whatever follows it: the storage prompt, an
        // authorization error or the device-limit dialog.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return form
    }

    @Test
    fun theDeviceRegistersAsAGuestOnFirstStart() {
        // setup() takes the activity to the resumed state, and use closes the controller when the
        // block ends.
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            // Registration finishes asynchronously, so the test polls for a current service before
            // reading it.
            waitFor { services.currentService != null }
            val service = services.currentService
            assertEquals("standin", service.name)
            // A guest registration shows as the guest flag together with an activation number that
            // begins with A-.
            assertTrue(service.isGuest && service.activationNumber.startsWith("A-"))
        }
    }

    @Test
    fun signingInWithGoodCredentialsLinksTheDeviceAsksForStorageAndLoadsTheIssues() {
        // Added before launch so the manager already holds the campus service when the loader
        // looks it up by name.
        services.services.add(campus)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // No shared storage under test: the user is asked once to keep downloads in internal memory.
            val storage = nextDialog(signIn(activity, "student", "exam-week"))
            storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work the click posted to the main looper, so the preference is read only
            // after the choice has been stored.
            ShadowLooper.idleMainLooper()
            assertTrue(AppContext.get().appPreferences.isInternalMemoryAllowed())
            // The dialog after the storage prompt reports the listed issues, which shows the
            // waiting load went on once signed in.
            assertEquals("1 issues, the latest of Apr 30, 2024.", nextDialog(storage).message())
            assertEquals("student@example.org", services.currentService.email)
            // The sign-in replaced the guest state, and the account's email is now on the current
            // service.
            assertFalse(services.currentService.isGuest)
        }
    }

    @Test
    fun aWrongPasswordIsRefusedWithARetry() {
        services.services.add(campus)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // With a wrong password, the dialog after the form is the authorization error, not the
            // storage prompt.
            val error = nextDialog(signIn(activity, "student", "wrong"))
            assertEquals(activity.getString(R.string.error_user_authorization), error.message())
            assertEquals(activity.getString(R.string.btn_retry), error.getButton(DialogInterface.BUTTON_POSITIVE).text)
            // A refused sign-in leaves the device as a guest.
            assertTrue(services.currentService.isGuest)
        }
    }

    @Test
    fun theDeviceLimitOffersToManageTheAccountsDevices() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // No campus service is added here, so the test first waits for the first-start
            // registration before signing in.
            waitFor { services.currentService != null }
            val limit = nextDialog(signIn(activity, "student", "exam-week"))
            // The same credentials that succeed elsewhere now produce the error_response_201
            // message.
            assertEquals(activity.getString(R.string.error_response_201), limit.message())
            // The positive button leads to the list of the account's devices.
            limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val devices = nextDialog(limit)
            // The first entry is the one the item click below removes.
            assertEquals("Lab tablet", devices.listView.adapter.getItem(0))
            // the lab tablet removed (the waiting load goes on and is refused), the device signs in in its place
            devices.listView.performItemClick(null, 0, 0)
            // Dismisses the dialog that follows the removal, so the next sign-in starts clean.
            nextDialog(devices).dismiss()
            val storage = nextDialog(signIn(activity, "student", "exam-week"))
            storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // opened again on the campus service the device now has, the title lists its issues to it
            val refused = nextDialog(storage)
            // A second load; the dialog seen before it is passed as after so that the new prompt
            // is not confused with it.
            loadIssues(activity)
            val prompt = nextDialog(refused)
            // On this prompt the positive button continues, and the next dialog lists the issues.
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertEquals("1 issues, the latest of Apr 30, 2024.", nextDialog(prompt).message())
        }
    }
}
