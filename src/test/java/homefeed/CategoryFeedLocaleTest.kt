/*
 * Builds a Business section from JSON with a de-DE locale, loads the first page of its
 * CategoryFeed directly and expects only article 1007. The activity is built only so the feed runs
 * inside a live app, and blockingFirst makes the test wait for that first page.
 */
package homefeed

import app.main.MainActivity
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.google.gson.JsonParser
import feeditems.ArticleModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CategoryFeedLocaleTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aLocalisedSectionsCategoryFeedHoldsOnlyThatLocalesPublications() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val section = HomeFeedSection(JsonParser.parseString("""{"id":2,"title":"Business","locale":"de-DE"}""").asJsonObject)
            // The category id "2" matches the id in the section JSON, and blockingFirst blocks
            // until the first page is emitted.
            val items = CategoryFeed(service, section, "2").loadNextPage().blockingFirst()
            assertEquals(listOf("1007"), items.map { (it as ArticleModel).article.id })
        }
    }
}
