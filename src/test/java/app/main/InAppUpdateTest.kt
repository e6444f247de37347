/*
 * Runs a flexible in-app update through the Play Core FakeAppUpdateManager, wired into the
 * activity's InAppUpdateController. It then looks for the downloaded notice and its restart action
 * in the window, and checks that tapping restart shows the install splash screen.
 */
package app.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given
     * string, and returns null when none matches.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aDownloadedFlexibleUpdateOffersARestartThatInstallsIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val controller = activity.inAppUpdateController
            val fake = FakeAppUpdateManager(activity)
            controller.appUpdateManager = fake
            // Registering the controller as the fake's listener means the state changes the fake
            // emits below are delivered to it.
            fake.registerListener(controller)
            fake.setUpdateAvailable(2)

            InAppUpdateController.applyUpdate(controller, fake.appUpdateInfo.result, AppUpdateType.FLEXIBLE)
            assertTrue(fake.isConfirmationDialogVisible)
            fake.userAcceptsUpdate()
            fake.downloadStarts()
            fake.downloadCompletes()
            ShadowLooper.idleMainLooper()

            val root = activity.window.decorView
            assertTrue(find(root, activity.getString(com.ft.ftepaper.android.R.string.update_downloaded)) != null)
            find(root, activity.getString(com.ft.ftepaper.android.R.string.restart))!!.performClick()
            assertTrue(fake.isInstallSplashScreenVisible)
        }
    }
}
