/*
 * Signs a device in through the profile's two-step form, starting from a StandInRule with its
 * default service. The test enters the login on the first step and checks that the second step
 * shows it. It then submits a password and waits until the service manager's current service
 * carries the account's e-mail and is no longer a guest. Finally it accepts the storage dialog and
 * waits for the form to close onto the profile.
 */
package app.pageactions

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.app.AlertDialog
import app.inject.AppContext
import app.main.MainActivity
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInRule
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class SignInFormTest {

    @get:Rule val standIn = StandInRule()

    @Test
    fun theTwoStepFormFromTheProfileSignsTheDeviceInToTheAccount() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val services = AppContext.get().serviceManager
            // Sign-in acts on the current service, so the taps wait until the manager has one.
            waitFor { services.currentService != null }
            standin.tap(activity, R.id.launcher_profile)
            await { activity.findViewById<View>(R.id.profile_sign_in) }.performClick()

            await { activity.findViewById<EditText>(R.id.auth_login) }.setText("reader")
            activity.findViewById<View>(R.id.auth_next).performClick()
            // the second step carries the login on
            assertEquals(1, activity.findViewById<ViewAnimator>(R.id.auth_step_animator).displayedChild)
            assertEquals("reader", activity.findViewById<EditText>(R.id.auth_second_login).text.toString())
            activity.findViewById<EditText>(R.id.auth_password).setText("reading-is-fun")
            activity.findViewById<View>(R.id.auth_sign_in).performClick()

            // Polls until both changes have landed; the storage dialog is only expected after
            // sign-in completes.
            waitFor { services.currentService.email == "reader@example.org" && !services.currentService.isGuest }
            // asked once to keep downloads in internal memory (no shared storage under test), the form closes onto the profile, which shows the user
            await { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // A null auth_sign_in means the form's views have left the hierarchy; the profile name
            // must then read the signed-in e-mail.
            waitFor { activity.findViewById<View>(R.id.auth_sign_in) == null && activity.findViewById<TextView>(R.id.profile_name)?.text.toString() == "reader@example.org" }
        }
    }
}
