/*
 * Opens a SearchFeedProvider for the text "more" in HomeFeedFragment and checks which article rows
 * appear, and in what order. The main looper is idled once so the fragment and its RecyclerView
 * exist before the adapter is read. The wait then looks for any ArticleModel, because rows of
 * other types may arrive first.
 */
package homefeed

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
import standin.waitFor
import ua.ArticleSearchQuery

@RunWith(RobolectricTestRunner::class)
class SearchFeedProviderTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun aSearchFeedShowsTheStoriesThatHoldTheText() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            HomeFeedFragment.open(controller.get(), SearchFeedProvider(app.inject.CurrentService.get(), ArticleSearchQuery("more", "Articles")))
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = list.adapter as HomeFeedFragment.Adapter
            // the swifts and the freight stories hold "more" in their summaries (in the home feed's order)
            waitFor { adapter.items.any { it is ArticleModel } }
            // filterIsInstance drops every non-article row, so only the order of the matching
            // stories is compared.
            assertEquals(listOf("1005", "1002"), adapter.items.filterIsInstance<ArticleModel>().map { it.article.id })
        }
    }
}
