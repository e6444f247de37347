/*
 * Walks from the hub to a publication's payment options and checks which bundles are offered, and
 * that a purchase without billing leaves the account with no bundles. The service is kept in a
 * field so that the same instance configures the StandInRule and is queried by
 * fetchActiveUserBundles at the end.
 */
package app.paymentoptions

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.fetchActiveUserBundles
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
import org.robolectric.shadows.ShadowToast
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class PaymentOptionsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun optionsListTheStandInsBundlesWithPricesAndABuyStaysUnpaid() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()

            // hub row → publication screen → Subscribe (offered: no bundle covers dm01 yet)
            val items = activity.findViewById<LinearLayout>(R.id.hub_items)
            // await returns the first hub row whose text is the title, retrying while the hub is
            // still filling.
            await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()
            // takeIf keeps await polling until Subscribe is actually visible, not merely inflated.
            await { activity.findViewById<View>(R.id.publication_subscribe)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
            val list = await { activity.findViewById<RecyclerView>(R.id.oem_bundles_payment_options_list) }
            // Reads only the RecyclerView's laid-out children, so rows outside the visible area
            // would not appear here.
            fun rows() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            // Waits for at least two rows; the next line then demands exactly these two, in this
            // order, each with its price after the dot.
            waitFor { rows().size >= 2 }
            assertEquals(listOf("Stand-in All Titles Yearly · 99.00", "Daily Morning Monthly · 9.99"), rows())

            // no store service here: billing is unavailable, so the purchase is not completed
            list.getChildAt(0).performClick()
            // Waits for any toast, then checks that it is the purchase-not-completed message.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(activity.getString(R.string.bundles_purchase_not_completed), ShadowToast.getTextOfLatestToast())
            // The query goes to the server, so an empty list shows that no bundle was recorded for
            // the account.
            assertTrue(fetchActiveUserBundles(service).blockingGet().isEmpty())
        }
    }
}
