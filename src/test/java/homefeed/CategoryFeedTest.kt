package homefeed

import app.inject.AppContext
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.google.gson.JsonParser
import feeditems.ArticleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class CategoryFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun categoryFeedPagesByOffset() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val section = HomeFeedSection(JsonParser.parseString("""{"id": 2, "type": 0, "title": "Business"}""").asJsonObject)
            val feed = CategoryFeed(AppContext.get().serviceManager.services[0], section, "2")
            val first = feed.loadNextPage().blockingFirst()
            assertEquals(listOf("1007", "1002"), first.map { (it as ArticleModel).article.id })
            assertEquals(section, first[0].let { (it as ArticleModel).article.attachment })
            assertEquals(2, feed.offset)
            feed.onItemsLoaded(first)

            // the next request starts after the two articles held: nothing more in the category
            assertTrue(feed.loadNextPage().blockingFirst().isEmpty())
            assertEquals(2, feed.loadedItems.size)
        }
    }
}
