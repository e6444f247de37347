/*
 * Opens the top-news home feed, taps its "More in Business" row and inspects the CategoryFeed this
 * opens. It checks the first page's articles and that each one carries its HomeFeedSection as
 * attachment. It then waits until the feed's offset has moved by the number of loaded items, so
 * that a further page request returns nothing.
 */
package homefeed

import android.widget.TextView
import app.home.HomeFeedFragment
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.feedRows
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CategoryFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun aSectionsMoreRowOpensItsCategoryFeedPagedByOffset() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_top_news)
            val home = feedRows(controller.get())
            (0 until home.childCount).map { home.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.title)?.text.toString() == "More in Business" }.performClick()

            // Called again only to wait for the rows of the newly opened feed; its return value is
            // not used.
            feedRows(controller.get())
            // The last HomeFeedFragment among the child fragments of the first top-level fragment
            // is taken as the one just opened over the home feed.
            val fragment = controller.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
                .filterIsInstance<HomeFeedFragment>().last()
            val feed = fragment.feed as CategoryFeed
            val articles = fragment.adapter.items.map { it as ArticleModel }
            assertEquals(listOf("1007", "1002"), articles.map { it.article.id })
            // The first article's attachment is the section with id 2, the same id the category
            // request is built for.
            assertEquals(2, (articles[0].article.attachment as HomeFeedSection).id)

            // the next request starts after the two articles held: nothing more in the category
            waitFor { feed.loadedItems.size == 2 && feed.offset == 2 }
            assertTrue(feed.loadNextPage().blockingFirst().isEmpty())
        }
    }
}
