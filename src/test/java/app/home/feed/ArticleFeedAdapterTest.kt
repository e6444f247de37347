/*
 * Opens the read-later screen and uses its HomeFeedFragment.Adapter to create and bind holders by
 * hand. It first creates holders for a list of view types. It then binds a bookmarks section, an
 * in-feed ad and a VmModel row placed at the head of the items. Last, it binds one ad holder
 * twice.
 */
package app.home.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.Ad
import app.home.HomeFeedFragment
import app.main.MainActivity
import app.model.SectionModel
import app.xml.DownloadedBook
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import models.AdvertisementModel
import models.VmModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.feed.items.VmModelItem
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ArticleFeedAdapterTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun theHomesRowsGetTheirHoldersAndShowTheirModels() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_read_later)
            // Idling the main looper runs the work the tap posted, so the list can be found.
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val adapter = list.adapter as HomeFeedFragment.Adapter
            // Creating each of these types must not throw; the holders are not used any further.
            listOf(-2, 1, 2, 15, 16, 18, 26, 101, 1002, 1003, 1004).forEach { adapter.onCreateViewHolder(list, it) }

            adapter.items.addAll(0, listOf(SectionModel(SectionModel.Type.BOOKMARKS), AdvertisementModel(Ad.InFeed("feed-unit-1", 3)),
                VmModelItem(VmModel(listOf(DownloadedBook().apply { title = "Morning Edition" })))))
            // Each row is created with the type the adapter reports for its position and then
            // bound at that same position, as RecyclerView itself would do.
            val rows = (0..2).map { adapter.onCreateViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.onBindViewHolder(h, it) }.itemView }
            // the saved articles' header has no "see all" label
            assertEquals("Saved articles", rows[0].findViewById<TextView>(R.id.title).text.toString())
            assertEquals(View.GONE, rows[0].findViewById<TextView>(R.id.label).visibility)
            // The ad row's first child shows the ad's unit id.
            assertEquals("feed-unit-1", ((rows[1] as ViewGroup).getChildAt(0) as TextView).text.toString())
            // The VmModel row's first child shows its book's title.
            assertEquals("Morning Edition", ((rows[2] as ViewGroup).getChildAt(0) as TextView).text.toString())
        }
    }

    @Test
    fun anAdRowBoundAgainShowsOnlyItsNewAd() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_read_later)
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val adapter = list.adapter as HomeFeedFragment.Adapter
            // Both ads go ahead of the loaded items, at positions 0 and 1.
            adapter.items.addAll(0, listOf(AdvertisementModel(Ad.InFeed("feed-unit-1", 3)), AdvertisementModel(Ad.InFeed("feed-unit-2", 6))))
            // one holder bound to the first ad, then reused for the second
            val row = adapter.onCreateViewHolder(list, 26).also { adapter.onBindViewHolder(it, 0); adapter.onBindViewHolder(it, 1) }.itemView as ViewGroup
            // After the second bind the row holds a single child, so the first ad's view was
            // removed rather than kept beside the new one.
            assertEquals(listOf("feed-unit-2"), (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() })
        }
    }
}
