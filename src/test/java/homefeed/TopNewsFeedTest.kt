/*
 * Pages a TopNewsFeed by its older token, then reads it again without a network. Online, the test
 * checks the first page's article ids, its leading section header, and the token now held by the
 * feed, which must also be saved in preferences under last_home_feed_token. After onItemsLoaded, a
 * second page with nothing older must end in a PlaceholderModel, and needsReset must turn true. A
 * new feed built while disconnected must return the same ids and report cachedOnly.
 */
package homefeed

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.inject.AppContext
import app.items.PlaceholderModel
import app.main.MainActivity
import com.evsanor.pressreader.android.core.Service
import feeditems.ArticleModel
import feeditems.SectionHeaderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.setNetwork

@RunWith(RobolectricTestRunner::class)
class TopNewsFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun homeFeedPagesByTokenAndReadsItsCacheOffline() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI)
            // The feed is built with null as its argument.
            val feed = TopNewsFeed(null)
            val first = feed.loadNextPage().blockingFirst()
            val ids = listOf("1007", "1006", "1005", "1004", "1003", "1002", "1001")
            assertEquals(ids, first.filterIsInstance<ArticleModel>().map { it.article.id })
            assertEquals("Business", (first[0] as SectionHeaderModel).section.title)
            // The older token is the id of the oldest article on the page, 1001.
            assertEquals("1001", feed.olderToken)
            // The persisted token must equal the feed's olderToken.
            assertEquals("1001", AppContext.get().appPreferences.preferences.getString("last_home_feed_token", null))
            // The first page is reported back as loaded before the next page is requested.
            feed.onItemsLoaded(first)

            // nothing older than the last article: a placeholder, and the screen is asked to reload
            assertTrue(feed.loadNextPage().blockingFirst().last() is PlaceholderModel)
            assertTrue(feed.needsReset())

            setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI)
            // The second feed is built after disconnecting and must still give the seven ids of
            // the online load.
            val offline = TopNewsFeed(null)
            assertEquals(ids, offline.loadNextPage().blockingFirst().filterIsInstance<ArticleModel>().map { it.article.id })
            assertTrue(offline.cachedOnly)
        }
    }
}
