/*
 * Drives account creation from a running MainActivity. signUp waits for a current service and has
 * a ServiceLoader load a title of a service named "campus". It answers the sign-in prompt and the
 * dialog after it, then fills in and submits the UserInfoRequestFragment. The first test accepts
 * the storage dialog that follows and expects the current service to carry the new email and no
 * longer be a guest. The second test submits an email the server already knows and expects the
 * error text, with the service still a guest.
 */
package app.injection

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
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
class SignUpTest {

    @get:Rule val standIn = StandInRule()
    /**
     * This is a getter rather than a stored value, so each read goes back to AppContext and sees
     * the service manager of the app that is running then.
     */
    private val services get() = AppContext.get().serviceManager

    private fun nextDialog(after: android.app.Dialog?): AlertDialog {
        var dialog: AlertDialog? = null
        // Polls for the latest AlertDialog that is showing and is not the one passed in, so a
        // dialog already answered is never picked up twice; the also block keeps the match for the
        // return.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== after && it.isShowing }.also { dialog = it } != null }
        return dialog!!
    }

    /** From the start: a title of a service that wants a sign-in, Sign in, then Create account; the user-info dialog is filled in and submitted. */
    private fun signUp(activity: Activity, email: String, password: String): UserInfoRequestFragment {
        waitFor { services.currentService != null }
        ServiceLoader(activity, CatalogRepository(CatalogService(activity, Gson())), ServiceLoader.LoadRequest("rh03", Service().apply { name = "campus" })).load(false)
        val prompt = nextDialog(null)
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        nextDialog(prompt).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Runs the posted main-thread work so that the transaction adding the user-info dialog has
        // completed before the fragment is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("user_info") as UserInfoRequestFragment
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.user_info_email).setText(email)
        view.findViewById<EditText>(R.id.user_info_password).setText(password)
        view.findViewById<android.view.View>(R.id.user_info_submit).performClick()
        return dialog
    }

    @Test
    fun signingUpCreatesTheAccountAndLinksTheDevice() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val dialog = signUp(activity, "newcomer@example.org", "first-issue")
            // No shared storage under test: the signed-in user is asked once to keep downloads in internal memory.
            nextDialog(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waiting until the dialog is no longer added tells the test the submission has
            // finished before the service is read.
            waitFor { !dialog.isAdded }
            assertEquals("newcomer@example.org", services.currentService.email)
            assertFalse(services.currentService.isGuest)
        }
    }

    @Test
    fun aTakenEmailIsRefused() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val dialog = signUp(activity, "student@example.org", "anything")
            val error = dialog.requireView().findViewById<TextView>(R.id.user_info_error)
            waitFor { error.text.isNotEmpty() }
            assertEquals("An account with this name or e-mail exists", error.text.toString())
            assertTrue(services.currentService.isGuest)
        }
    }
}
