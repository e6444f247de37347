package homefeed

import android.widget.TextView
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
import standin.StandInRule
import standin.feedRows
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class SimilarStoriesTaskTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun anArticlesSimilarStoriesAreTheOtherStoriesOfItsCategory() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_top_news)
            // the first article of the home feed (the port's container traffic, Business): its similar stories
            val article = (feedRows(controller.get()).adapter as HomeFeedFragment.Adapter).items.filterIsInstance<ArticleModel>()[0].article
            HomeFeedFragment.open(controller.get(), SimilarStoriesTask(article))

            val list = feedRows(controller.get())
            val items = (list.adapter as HomeFeedFragment.Adapter).items.filterIsInstance<ArticleModel>()
            // the article itself heads its similar stories, as a related-stories row; then the other Business story
            assertEquals(listOf("1007", "1002"), items.map { it.article.id })
            assertEquals(101, items[0].type)
            assertEquals("Rail freight volumes climb for third month",
                list.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())

            // the next page is past the category's stories: the list ends
            (list.adapter as HomeFeedFragment.Adapter).let { waitFor { it.items.last() is feeditems.EndOfListItem } }
        }
    }
}
