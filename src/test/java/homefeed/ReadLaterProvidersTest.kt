/*
 * Checks that the read-later collection is shown online and can be read again offline. The first
 * test loads it through the launcher while on Wi-Fi, then turns the network off and builds a new
 * provider that must return the same ids and report itself loaded. The second test starts offline,
 * writes two articles straight into the CachedCollectionProvider, and expects the one without a
 * Section to be left out of what loadNextPage returns while the one after it is kept.
 */
package homefeed

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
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
import standin.setNetwork
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ReadLaterProvidersTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun readLaterShowsTheUsersSavedArticlesAndKeepsThemForOffline() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI)
            standin.tap(controller.get(), R.id.launcher_read_later)
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val ids = listOf("1003", "1005")
            // The saved articles appear in this order: 1003 first, then 1005.
            assertEquals(ids, (list.adapter as HomeFeedFragment.Adapter).items.map { (it as ArticleModel).article.id })

            // offline, the collection comes from the articles the first load kept
            setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI)
            // The provider is created after the network is switched off, so it is built under the
            // disconnected state.
            val offline = ReadLaterProviders.createReadLaterProvider()
            assertEquals(ids, offline.loadNextPage().blockingFirst().map { (it as ArticleModel).article.id })
            assertEquals(true, offline.isLoaded)
        }
    }

    @Test
    fun aPictureOnlyArticleWithoutSectionsLeavesTheNextOnesKeptForOffline() {
        setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI)
        // The cast fails unless the provider created offline is a CachedCollectionProvider, the
        // type that offers saveArticles.
        val provider = ReadLaterProviders.createReadLaterProvider() as CachedCollectionProvider<*>
        provider.saveArticles(com.google.gson.JsonParser.parseString("""[
            {"type": 1, "id": "2001", "data": {"Id": "2001", "Title": "Swifts over the harbour"}},
            {"type": 1, "id": "2002", "data": {"Id": "2002", "Title": "Harbour bridge reopens", "Section": "City"}}
        ]""").asJsonArray)
        // 2001 has no Section and is dropped; 2002, which comes after it, is still returned.
        assertEquals(listOf("2002"), provider.loadNextPage().blockingFirst().map { (it as ArticleModel).article.id })
    }
}
