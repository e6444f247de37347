/*
 * Opens the profile from the launcher, taps About and checks the dialog's message for the app's
 * version.
 */
package app.consumers

import android.view.View
import app.main.MainActivity
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class ProfileAboutTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun aboutShowsTheAppsVersion() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.tap(activity, R.id.launcher_profile)
            await { activity.findViewById<View>(R.id.profile_about) }.performClick()
            // The main looper is idled on each try so a posted dialog can appear, and the nullable
            // cast gives null until one is shown.
            val dialog = await { ShadowLooper.idleMainLooper(); ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog? }
            // The message must equal the version string filled in with 1.0; merely containing it
            // is not enough.
            assertEquals(activity.getString(R.string.profile_about_version, "1.0"), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        }
    }
}
