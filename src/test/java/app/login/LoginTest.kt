/*
 * Signs a guest device in through an outside sign-in provider from the profile screen. The rule
 * starts with a registered guest service, and the test sets a system property for the first
 * provider. It waits until two providers are known, opens the profile's sign-in form and checks
 * the order of the provider buttons. It then taps the first button and waits until the current
 * service is no longer a guest and carries the provider's email.
 */
package app.login

import app.inject.Injector
import app.main.MainActivity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.ft.ftepaper.android.R
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.await
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** A guest device of the stand-in service, registered at an earlier start. */
    @get:Rule val standIn = StandInRule(Service().apply { id = 1; name = "standin"; activationNumber = "A-0917"; isGuest = true; isActive = true })
    private val services get() = AppContext.get().serviceManager

    /** From the start: the profile's Sign in, then the form's outside provider: the login screen signs in through it and links the device to that account. */
    @Test
    fun theLoginScreenSignsInThroughTheOutsideProvider() {
        // The property is set before the activity starts and cleared in finally, so later tests in
        // the same JVM never see it.
        System.setProperty("signin.StandInID", "sid-reader-7f3a")
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                // Waiting for exactly two providers keeps the button list below from being read
                // before both are registered.
                waitFor { Injector.component.externalAccountManager().getSignInProviders().size == 2 }
                standin.tap(activity, R.id.launcher_profile)
                await { activity.findViewById<View>(R.id.profile_sign_in) }.performClick()
                val providers = await { activity.findViewById<LinearLayout>(R.id.auth_providers) }
                assertEquals(listOf("StandInID", "PIANOID"), (0 until providers.childCount).map { (providers.getChildAt(it) as Button).text.toString() })
                providers.getChildAt(0).performClick()
                waitFor { !services.currentService.isGuest }
                assertEquals("reader@example.org", services.currentService.email)
            }
        } finally {
            System.clearProperty("signin.StandInID")
        }
    }
}
