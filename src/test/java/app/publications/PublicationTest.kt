/*
 * Exercises the publication screen: opening it from the hub, hiding Subscribe when a recorded
 * bundle covers the title, the auto-download prompt when adding to My Publications, and opening a
 * title from an issue deep link. PublicationErrorTest runs the same add against a service whose
 * device the server knows no user for, and checks the inline error. The tests find
 * PublicationFragment by searching the top-level fragments and their children. They then read the
 * view model's states alongside the views.
 */
package app.publications

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.main.MainActivity
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sr.DeepLinkActivity
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.await
import standin.waitFor
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class PublicationTest {

    @get:Rule val standIn = StandInRule(standInService())
    /**
     * A getter, so each access reads the rule's current server instead of capturing it when the
     * test object is built.
     */
    private val server get() = standIn.server

    @Test
    fun hubRowOpensThePublicationWithItsLatestIssuesAndNoSubscribeOfferWhenABundleCoversIt() {
        // Recorded before the activity starts, so the first bundle check already sees the
        // purchase.
        server.bundles.recordPurchase("A-1001", "standin", "101")

        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val items = activity.findViewById<LinearLayout>(R.id.hub_items)
            await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()

            val issues = await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount > 0 } }
            assertEquals("Daily Morning", activity.findViewById<TextView>(R.id.publication_title).text)
            // More than one issue row shows that the list of latest issues was loaded, not just
            // the title.
            assertTrue(issues.childCount > 1)
            // bundle 101, which the device holds, carries dm01: subscribing is not offered
            val fragment = await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PublicationFragment>().firstOrNull() }
            // canSubscribe returning true maps to null, so await keeps polling until it turns
            // false.
            await { fragment.viewModel.canSubscribe().takeIf { !it } }
            // the view follows once the state's refresh is posted
            waitFor { activity.findViewById<View>(R.id.publication_subscribe).visibility == View.GONE }
        }
    }

    /**
     * Shared navigation: clicks the Daily Morning hub row, waits for issues to show, then returns
     * the fragment.
     */
    private fun openDailyMorning(activity: MainActivity): PublicationFragment {
        val items = activity.findViewById<LinearLayout>(R.id.hub_items)
        await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()
        await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount > 0 } }
        return await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PublicationFragment>().firstOrNull() }
    }

    @Test
    fun addingToMyPublicationsPromptsForAutoDownloadAndMaybeLaterKeepsItUnsubscribed() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val fragment = openDailyMorning(controller.get())
            // Waits for a current newspaper, so the favourite click has a loaded title to add.
            await { fragment.viewModel.currentNewspaperState.value }
            controller.get().findViewById<View>(R.id.publication_favorite).performClick()

            // Each poll idles the main looper so that a posted dialog can appear; the platform
            // AlertDialog type matches what ShadowAlertDialog tracks.
            val dialog = await { ShadowLooper.idleMainLooper(); ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
            assertEquals("New issues will be automatically downloaded.", org.robolectric.Shadows.shadowOf(dialog).message)
            // After the negative button the user must not be subscribed and no auto-download state
            // may be set.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(false, fragment.viewModel.favoriteStatusState.value!!.subscribedByUser)
            assertEquals(null, fragment.viewModel.autoDownloadState.value)
        }
    }

    @Test
    fun anIssueDeepLinkOpensThatPublication() {
        // Robolectric does not launch the started activity itself, so the intent that
        // DeepLinkActivity starts is read back and used to build MainActivity.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?issue_cid=ev02"))).setup()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(MainActivity::class.java, next).setup().use { controller ->
            val title = await { ShadowLooper.idleMainLooper(); controller.get().findViewById<TextView>(R.id.publication_title)?.takeIf { it.text.isNotEmpty() } }
            assertEquals("Evening Ledger", title.text)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class PublicationErrorTest {

    // a device the stand-in knows no user of: adding to my publications is refused
    @get:Rule val standIn = StandInRule(Service().apply { id = 1; name = "standin"; activationNumber = "A-9999"; isActive = true })

    @Test
    fun aRefusedAddShowsTheCatalogErrorWithThePublicationsTitle() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val items = activity.findViewById<LinearLayout>(R.id.hub_items)
            await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()
            val fragment = await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PublicationFragment>().firstOrNull() }
            await { fragment.viewModel.currentNewspaperState.value }
            activity.findViewById<View>(R.id.publication_favorite).performClick()

            // Requires the error view to be VISIBLE; the prefix check below ties the message to
            // the publication's title and leaves the rest of the text open.
            val error = await { ShadowLooper.idleMainLooper(); activity.findViewById<TextView>(R.id.publication_error).takeIf { it.visibility == View.VISIBLE } }
            assertTrue(error.text.startsWith("Daily Morning: "))
        }
    }
}
