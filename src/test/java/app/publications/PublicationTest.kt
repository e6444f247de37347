package app.publications

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiSettings
import app.inject.AppContext
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class PublicationTest {

    private fun <T> await(what: () -> T?): T {
        repeat(750) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("never came")
    }

    @Test
    fun hubRowOpensThePublicationWithItsLatestIssuesAndNoSubscribeOfferWhenABundleCoversIt() {
        val server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        AppContext.get().serviceManager.services.add(Service().apply { id = 1; name = "standin"; activationNumber = "A-1001"; isActive = true })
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
        server.stop()
    }
}
