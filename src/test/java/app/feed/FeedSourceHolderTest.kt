/*
 * Opens the top-news feed, puts a page-set row for an issue the server does not know at the head
 * of the items and binds it through the home feed adapter. It then checks the row's page count,
 * its date and the number of page views.
 */
package app.feed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFeedFragment
import app.items.NewspaperItem
import app.main.MainActivity
import app.models.OwnerFeedItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class FeedSourceHolderTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun aPageSetRowWhoseIssueTheServerDoesNotKnowStillShowsItsPages() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_top_news)
            // Idling the main looper runs the work the tap posted, so the feed's list exists
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = list.adapter as HomeFeedFragment.Adapter
            waitFor { adapter.itemCount != 0 }
            val pages = listOf(NewspaperItem.Page(1, "May 1", null), NewspaperItem.Page(2, "May 1", null))
            // Inserting at index 0 makes this the item bound at position 0 below; the adapter is
            // not notified, and the holder is bound by hand.
            adapter.items.add(0, OwnerFeedItem(NewspaperItem("dm01", "no-such-issue", pages, 0)))
            // View type 8 yields the FeedSourceHolder that the next lines cast to.
            val holder = adapter.onCreateViewHolder(list, 8)
            adapter.onBindViewHolder(holder, 0)
            val row = holder as FeedSourceHolder
            // the issue can't be fetched: the set is bound without a source, its pages as they are
            waitFor { row.pagesAmountText.text.isNotEmpty() }
            // Two Page entries give the text 2 pages.
            assertEquals("2 pages", row.pagesAmountText.text.toString())
            assertEquals("May 1", row.itemView.findViewById<TextView>(R.id.tv_date).text.toString())
            assertEquals(2, row.itemView.findViewById<PageSetView>(R.id.pages_frame).pageViews.size)
        }
    }
}
