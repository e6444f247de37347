/*
 * Checks that tapping the label of a search-style section row in the read-later list replaces the
 * list with a fixed selection of the same stories. The adapter helper drains the main looper and
 * waits for a non-empty list. It is called twice, once for the read-later list and again after the
 * tap for the list that replaces it.
 */
package homefeed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFeedFragment
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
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
class ArticleListFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    /**
     * Idling the main looper first lets posted fragment work run, so the RecyclerView found is the
     * one now on screen; the cast fails if its adapter is of another type.
     */
    private fun adapter(activity: MainActivity): HomeFeedFragment.Adapter {
        shadowOf(Looper.getMainLooper()).idle()
        val list = standin.shown(activity).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount != 0 }
        return list.adapter as HomeFeedFragment.Adapter
    }

    @Test
    fun aSearchSectionsSeeAllShowsItsStoriesAsAFixedSelection() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_read_later)
            val saved = adapter(controller.get())
            val stories = saved.items.map { (it as ArticleModel).article }
            // a search section holding those stories, as a search screen would add it
            saved.items.add(0, app.models.ArticleModel("Stories", "theatre", stories))
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            // Creates a holder with view type 15 and binds it to position 0 by hand, so the
            // inserted section gets a real view without a layout pass.
            val row = saved.onCreateViewHolder(list, 15).also { saved.onBindViewHolder(it, 0) }
            row.itemView.findViewById<TextView>(R.id.label).performClick()

            val selection = adapter(controller.get())
            waitFor { selection.items.isNotEmpty() }
            // The selection must keep the order in which the stories were taken from the
            // read-later list.
            assertEquals(listOf("1003", "1005"), selection.items.map { (it as ArticleModel).article.id })
        }
    }
}
