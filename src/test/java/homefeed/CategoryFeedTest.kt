package homefeed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CategoryFeedTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    private fun rows(activity: MainActivity): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount != 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun aSectionsMoreRowOpensItsCategoryFeedPagedByOffset() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            HomeFeedFragment.open(controller.get())
            val home = rows(controller.get())
            (0 until home.childCount).map { home.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.title)?.text.toString() == "More in Business" }.performClick()

            rows(controller.get())
            val fragment = controller.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
                .filterIsInstance<HomeFeedFragment>().single()
            val feed = fragment.feed as CategoryFeed
            val articles = fragment.adapter.items.map { it as ArticleModel }
            assertEquals(listOf("1007", "1002"), articles.map { it.article.id })
            assertEquals(2, (articles[0].article.attachment as HomeFeedSection).id)

            // the next request starts after the two articles held: nothing more in the category
            waitFor { feed.loadedItems.size == 2 && feed.offset == 2 }
            assertTrue(feed.loadNextPage().blockingFirst().isEmpty())
        }
    }
}
