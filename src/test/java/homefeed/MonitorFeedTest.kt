/*
 * Opens a MonitorFeed for Monitor(31, 7) in HomeFeedFragment and checks that the list fills with
 * the matching articles and then ends with one EmptyArticle row. The wait idles the main looper on
 * every check, because the request for the next page is posted when the list reaches its end and
 * would not run otherwise.
 */
package homefeed

import android.os.Looper
import app.home.HomeFeedFragment
import app.main.MainActivity
import articles.EmptyArticle
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
import monitors.Monitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInRule
import standin.feedRows
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class MonitorFeedTest {

    private val service = Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true }
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aMonitorsFeedShowsItsArticlesThenEndsOnAnEmptyPage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val feed = MonitorFeed(service, Monitor(31, 7))
            HomeFeedFragment.open(controller.get(), feed)
            val list = feedRows(controller.get())

            val fragment = controller.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
                .filterIsInstance<HomeFeedFragment>().single()
            // the articles holding the monitor's words ("harbour", "hafen"); the list's end asks the
            // next page from the last one: it is empty, so the feed is loaded with one empty row
            waitFor { shadowOf(Looper.getMainLooper()).idle(); fragment.adapter.items.size == 3 }
            val items = fragment.adapter.items
            assertEquals(listOf("1007", "1001"), items.take(2).map { (it as ArticleModel).article.id })
            // A third row that is an EmptyArticle marks the empty page, and isLoaded then reports
            // the feed as finished.
            assertTrue(items[2] is EmptyArticle)
            assertTrue(feed.isLoaded)
            // The cursor holds 1001, the id of the last article received, which is where the empty
            // page request started.
            assertEquals("1001", feed.cursor)
            assertEquals("7", feed.monitorIdText())
        }
    }
}
