package app.pageactions

import android.view.View
import android.widget.CheckBox
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class EmailConsentTest {

    /** The reader's signed-in device (A-1001 is registered to u1). */
    @get:Rule val standIn = StandInRule(standInService().apply { email = "reader@example.org"; isGuest = false; accountType = Service.AccountType.RegisteredUser })

    @Test
    fun theNewsDigestChosenFromTheProfileIsKeptByTheAccount() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.tap(activity, R.id.launcher_profile)
            await { activity.findViewById<View>(R.id.profile_email_consent) }.performClick()
            await { activity.findViewById<CheckBox>(R.id.consent_news) }.performClick()
            val fragment = await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<EmailConsentFragment>().firstOrNull() }
            waitFor { fragment.viewModel.newsSubscribed }
            assertFalse(fragment.viewModel.promoSubscribed)
        }
    }
}
