/*
 * Opens the profile of a registered reader set up by the rule, checks the name and subscription
 * text, toggles the refresh-user-info setting and opens the profile again to see the setting read
 * back. openProfile is called twice, and each time it returns only a profile fragment that was not
 * shown before.
 */
package app.consumers

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rh.ProfileFragment
import standin.StandInRule
import standin.standInService
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /** The reader's signed-in device (A-1001 is registered to u1). */
    @get:Rule val standIn = StandInRule(standInService().apply { email = "reader@example.org"; isGuest = false; accountType = Service.AccountType.RegisteredUser })

    /**
     * ProfileFragments are searched for in the child fragment managers of the activity's
     * fragments. The snapshot taken before the tap makes await skip any profile already there, and
     * a new one counts only once its refresh box is visible.
     */
    private fun openProfile(activity: MainActivity): ProfileFragment {
        val shown = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProfileFragment>() }
        val before = shown()
        standin.tap(activity, R.id.launcher_profile)
        return await { shown().firstOrNull { it !in before && it.view?.findViewById<View>(R.id.profile_refresh_user_info)?.visibility == View.VISIBLE } }
    }

    /** From the start: the profile shows the account, its subscription and its user-info settings, and a changed setting is kept by the back end. */
    @Test
    fun theProfileShowsTheAccountAndKeepsAChangedSetting() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val profile = openProfile(activity)
            val view = profile.requireView()
            // The checks below wait for the view model to have a status, so they do not race the
            // first load.
            waitFor { profile.viewModel.state.value.status != null }
            assertEquals("reader@example.org", view.findViewById<TextView>(R.id.profile_name).text.toString())
            assertEquals(activity.getString(R.string.profile_not_subscribed), view.findViewById<TextView>(R.id.profile_subscription).text.toString())
            val refresh = view.findViewById<CheckBox>(R.id.profile_refresh_user_info)
            assertFalse(refresh.isChecked)
            refresh.performClick()
            // The wait is on the view model's state, not on the box that was just clicked.
            waitFor { profile.viewModel.state.value.userInfo?.refreshUserInfo == true }
            // A profile opened afresh reads the setting back from the back end.
            val again = openProfile(activity).requireView().findViewById<CheckBox>(R.id.profile_refresh_user_info)
            waitFor { again.isChecked }
        }
    }
}
