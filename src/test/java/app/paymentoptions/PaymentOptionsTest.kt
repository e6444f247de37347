package app.paymentoptions

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.fetchActiveUserBundles
import app.main.MainActivity
import app.navigation.Navigation
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInRule
import standin.standInService
import standin.waitFor
import userprofile.IssueRepository

@RunWith(RobolectricTestRunner::class)
class PaymentOptionsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun optionsListTheStandInsBundlesWithPricesAndABuyStaysUnpaid() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()

            val fragment = PaymentOptionsFragment().apply {
                arguments = Bundle().apply { putParcelable("get_issues_result", IssueRepository().getIssues(service, "dm01")) }
            }
            Navigation.getRouterFragment(activity).showFragment(fragment)
            ShadowLooper.idleMainLooper()
            val list = activity.findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list)
            fun rows() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            waitFor { rows().size >= 2 }
            assertEquals(listOf("Stand-in All Titles Yearly · 99.00", "Daily Morning Monthly · 9.99"), rows())

            // no store service here: billing is unavailable, so the purchase is not completed
            list.getChildAt(0).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(activity.getString(R.string.bundles_purchase_not_completed), ShadowToast.getTextOfLatestToast())
            assertTrue(fetchActiveUserBundles(service).blockingGet().isEmpty())
        }
    }
}
