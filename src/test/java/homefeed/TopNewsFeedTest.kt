package homefeed

import android.content.Context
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class TopNewsFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    private fun network(state: NetworkInfo.State) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    @Test
    fun homeFeedPagesByTokenAndReadsItsCacheOffline() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            network(NetworkInfo.State.CONNECTED)
            val feed = TopNewsFeed(null)
            val first = feed.loadNextPage().blockingFirst()
            val ids = listOf("1007", "1006", "1005", "1004", "1003", "1002", "1001")
            assertEquals(ids, first.filterIsInstance<ArticleModel>().map { it.article.id })
            assertEquals("Business", (first[0] as SectionHeaderModel).section.title)
            assertEquals("1001", feed.olderToken)
            assertEquals("1001", AppContext.get().appPreferences.preferences.getString("last_home_feed_token", null))
            feed.onItemsLoaded(first)

            // nothing older than the last article: a placeholder, and the screen is asked to reload
            assertTrue(feed.loadNextPage().blockingFirst().last() is PlaceholderModel)
            assertTrue(feed.needsReset())

            network(NetworkInfo.State.DISCONNECTED)
            val offline = TopNewsFeed(null)
            assertEquals(ids, offline.loadNextPage().blockingFirst().filterIsInstance<ArticleModel>().map { it.article.id })
            assertTrue(offline.cachedOnly)
        }
    }
}
