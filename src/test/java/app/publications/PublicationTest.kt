package app.publications

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.main.MainActivity
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class PublicationTest {

    @get:Rule val standIn = StandInRule(standInService())
    private val server get() = standIn.server

    @Test
    fun hubRowOpensThePublicationWithItsLatestIssuesAndNoSubscribeOfferWhenABundleCoversIt() {
        server.bundles.recordPurchase("A-1001", "standin", "101")

        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val items = activity.findViewById<LinearLayout>(R.id.hub_items)
            await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()

            val issues = await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount > 0 } }
            assertEquals("Daily Morning", activity.findViewById<TextView>(R.id.publication_title).text)
            assertTrue(issues.childCount > 1)
            // bundle 101, which the device holds, carries dm01: subscribing is not offered
            val fragment = await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PublicationFragment>().firstOrNull() }
            await { fragment.viewModel.canSubscribe().takeIf { !it } }
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.publication_subscribe).visibility)
        }
    }
}
