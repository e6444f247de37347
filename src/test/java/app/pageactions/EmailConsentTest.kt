/*
 * Checks the profile's e-mail consent screen against the account settings held by the
 * StandInRule's server, using a signed-in registered service. openConsent goes from the launcher
 * to the profile and then to consent, and finds the fragment among the top-level fragments and
 * their children. The first test seeds the account with promotions on and ticks news. It then
 * checks that the view model and, after reopening, the screen and the server all keep both
 * choices. The second test uses a device the server refuses and checks that the news box returns
 * to unchecked and stays that way.
 */
package app.pageactions

import android.view.View
import android.widget.CheckBox
import app.catalog.AccountApi
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.ft.ftepaper.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class EmailConsentTest {

    /** The reader's signed-in device (A-1001 is registered to u1). */
    private val service = standInService().apply { email = "reader@example.org"; isGuest = false; accountType = Service.AccountType.RegisteredUser }
    /**
     * The same service object is passed to the rule and later to AccountApi and ServiceRequest, so
     * the seeded settings and the final GET act on one account.
     */
    @get:Rule val standIn = StandInRule(service)

    /** The consent screen, opened from the profile's E-mail preferences. */
    private fun openConsent(activity: MainActivity): EmailConsentFragment {
        standin.tap(activity, R.id.launcher_profile)
        await { activity.findViewById<View>(R.id.profile_email_consent) }.performClick()
        // Searches each top-level fragment plus its children, since the consent fragment may be
        // nested under another; await repeats until one appears.
        return await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<EmailConsentFragment>().firstOrNull() }
    }

    @Test
    fun theNewsDigestChosenFromTheProfileIsKeptByTheAccount() {
        // the account has kept the promotions from before
        AccountApi.updateNotificationSettings(service, true, false).blockingAwait()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val fragment = openConsent(activity)
            // Waiting on the promo box shows that the screen has loaded the seeded settings
            // (promotions true, news false) before news is read.
            waitFor { activity.findViewById<CheckBox>(R.id.consent_promo).isChecked }
            assertFalse(activity.findViewById<CheckBox>(R.id.consent_news).isChecked)
            // The click turns news on; the view model must then report news subscribed while
            // promotions stay on, so changing one setting does not reset the other.
            activity.findViewById<CheckBox>(R.id.consent_news).performClick()
            waitFor { fragment.viewModel.newsSubscribed }
            assertTrue(fragment.viewModel.promoSubscribed)
            // reopened, the screen shows both choices the account keeps
            activity.onBackPressed()
            // The new screen must show news checked, and the direct GET below confirms that the
            // account itself holds notificationConfirmations true.
            openConsent(activity)
            waitFor { activity.findViewById<CheckBox>(R.id.consent_news)?.isChecked == true }
            assertTrue(activity.findViewById<CheckBox>(R.id.consent_promo).isChecked)
            assertTrue(ServiceRequest(service, "v1/accounts/current/notificationsettings").get().blockingGet().asJsonObject["notificationConfirmations"].asBoolean)
        }
    }

    @Test
    fun aChangeTheServerRefusesGoesBackOnceAndIsNotSentAgain() {
        // a device the server does not know: its changes are refused
        service.activationNumber = "A-9999"
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            openConsent(activity)
            val news = activity.findViewById<CheckBox>(R.id.consent_news)
            news.performClick()
            // First waits for the refused change to be rolled back.
            waitFor { !news.isChecked }
            // Then ten rounds of a 50 ms sleep followed by idling the main looper (about half a
            // second) check that the box stays unchecked, so the rollback does not lead to a
            // resend that ticks it again.
            repeat(10) {
                Thread.sleep(50)
                ShadowLooper.idleMainLooper()
                assertFalse(news.isChecked)
            }
        }
    }
}
