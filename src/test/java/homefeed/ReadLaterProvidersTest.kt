package homefeed

import android.content.Context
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class ReadLaterProvidersTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    private fun network(state: NetworkInfo.State) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    @Test
    fun readLaterShowsTheUsersSavedArticlesAndKeepsThemForOffline() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            network(NetworkInfo.State.CONNECTED)
            HomeFeedFragment.open(controller.get(), ReadLaterProviders.createReadLaterProvider())
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val ids = listOf("1003", "1005")
            assertEquals(ids, (list.adapter as HomeFeedFragment.Adapter).items.map { (it as ArticleModel).article.id })

            // offline, the collection comes from the articles the first load kept
            network(NetworkInfo.State.DISCONNECTED)
            val offline = ReadLaterProviders.createReadLaterProvider()
            assertEquals(ids, offline.loadNextPage().blockingFirst().map { (it as ArticleModel).article.id })
            assertEquals(true, offline.isLoaded)
        }
    }
}
