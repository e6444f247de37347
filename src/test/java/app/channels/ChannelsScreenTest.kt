/*
 * Opens ChannelsFragment in the main activity's router with two channel cids and waits for its
 * list. It checks the rows, picks one and checks the cid sent back as a fragment result, then
 * checks that the closed screen has let go of its loader's subscriptions.
 */
package app.channels

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.main.MainActivity
import app.navigation.Navigation
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ChannelsScreenTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun theAskedChannelsWithLatestNewsAreListedAsFollowedTheOthersAfterAndOneIsPicked() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val router = Navigation.getRouterFragment(activity)!!
            val channels = ChannelsFragment().apply { arguments = bundleOf("CHANNEL_CIDS" to arrayListOf("dm01", "ev02")) }
            router.showFragment(channels)
            var picked: String? = null
            // The listener is set before the click, under the "channels" key, and lives as long as
            // the activity.
            activity.supportFragmentManager.setFragmentResultListener("channels", activity) { _, result -> picked = result.getString("SELECTED_CID") }
            // There are four items: two section labels and one row for each cid asked for.
            waitFor { (activity.findViewById<RecyclerView>(R.id.oem_channels_list)?.adapter?.itemCount ?: 0) == 4 }
            val list = activity.findViewById<RecyclerView>(R.id.oem_channels_list)
            // A manual measure and layout make the RecyclerView create its holders, which the
            // position lookups below need.
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            assertEquals(listOf("Following", "Daily Morning", "Other sources", "Evening Ledger"), (0..3).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })

            // Position 1 is the first cid's row, right under the Following label.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals("dm01", picked)
            // the screen is gone, and its catalogue no longer listens for reloads
            waitFor { channels.view == null }
            assertEquals(0, channels.viewModel.loader.disposables.size())
        }
    }
}
