/*
 * Drives the outside sign-in from the profile: the Sign in form, its PIANOID button, the activity
 * started for result, then a result intent that carries a token. One test hands back a token that
 * ends in a signed-in account; the other hands back one the back end refuses, which leaves the
 * guest service in place.
 */
package app.dalsanor

import android.app.Activity
import android.content.Intent
import app.inject.AppContext
import app.main.MainActivity
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pianoid.DalsaNorContract
import standin.StandInRule
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class DalsaNorTest {

    /**
     * The device starts as an active guest, so a successful sign-in shows up as isGuest turning
     * false.
     */
    @get:Rule val standIn = StandInRule(Service().apply { id = 1; name = "standin"; activationNumber = "A-0917"; isGuest = true; isActive = true })
    /**
     * This is a getter, so every use reads the manager's current service after any change the
     * sign-in makes.
     */
    private val services get() = AppContext.get().serviceManager

    private fun signIn(result: Intent): MainActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // the profile's Sign in, then the form's PIANOID provider
            waitFor { app.inject.Injector.component.externalAccountManager().getSignInProviders().size == 2 }
            standin.tap(activity, R.id.launcher_profile)
            await { activity.findViewById<android.view.View>(R.id.profile_sign_in) }.performClick()
            val providers = await { activity.findViewById<android.widget.LinearLayout>(R.id.auth_providers) }
            (0 until providers.childCount).map { providers.getChildAt(it) as android.widget.Button }.first { it.text == "PIANOID" }.performClick()
            // Robolectric records the activity the provider starts for result, and its intent is
            // fed back below with RESULT_OK and the given extras.
            val started = await { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(DalsaNorContract.ACTION_SIGN_IN, started.intent.action)
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
            return activity
        }
    }

    /** From the start: the outside sign-in hands back its token, the back end exchanges it for the account and the device is linked to it. */
    @Test
    fun theOutsideSignInsTokenLinksTheDeviceToItsAccount() {
        signIn(Intent().putExtra("token", "pid-reader-2b6e"))
        // The exchange ends asynchronously, so the test waits for the guest flag to clear before
        // reading the email.
        waitFor { !services.currentService.isGuest }
        assertEquals("reader@example.org", services.currentService.email)
    }

    @Test
    fun aTokenTheBackEndRefusesLeavesTheGuest() {
        signIn(Intent().putExtra("token", "pid-unknown"))
        // The progress shown over the exchange goes away when the back end refuses the token.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == false }
        assertTrue(services.currentService.isGuest)
    }
}
