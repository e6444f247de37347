/*
 * Opens the top-news feed for an active device and checks the rows that feedRows hands back: the
 * first section header, the first article row's title and summary, and the title of the second
 * article row.
 */
package app.home

import android.widget.TextView
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.feedRows

@RunWith(RobolectricTestRunner::class)
class HomeFeedFragmentTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun homeScreenShowsTheFeedsArticlesInRows() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_top_news)
            val list = feedRows(controller.get())
            // Only the list's current child views are read, not every adapter item.
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            // the first row is the first article's section header, then that article's row
            assertEquals("Business", (rows[0] as TextView).text.toString())
            assertEquals("Hafen meldet mehr Umschlag", rows[1].findViewById<TextView>(R.id.title).text.toString())
            assertEquals("Der Hafen schlug im April mehr Container um.", rows[1].findViewById<TextView>(R.id.summary).text.toString())
            // Rows with a summary view are article rows; the header row is a plain TextView
            // without one, so it drops out.
            val titles = rows.filter { it.findViewById<TextView>(R.id.summary) != null }.map { it.findViewById<TextView>(R.id.title).text.toString() }
            assertEquals("Library extends weekend opening hours", titles[1])
        }
    }
}
