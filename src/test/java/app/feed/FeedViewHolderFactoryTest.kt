/*
 * Opens the top-news feed and uses its HomeFeedFragment.Adapter as a holder factory: first every
 * listed view type is created, then an ArticlesModel row is put at the head and bound. The first
 * test matches three article titles to the three slots of a 303 row. The second checks that only a
 * slot with an image shows its image view.
 */
package app.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFeedFragment
import app.main.MainActivity
import articles.ArticleItem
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
import settings.SchedulerProvider
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class FeedViewHolderFactoryTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun everyRowKindGetsItsLayoutAndACompositeRowShowsItsArticles() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            standin.tap(controller.get(), R.id.launcher_top_news)
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val adapter = list.adapter as HomeFeedFragment.Adapter
            // The list covers negative types, single ones, whole ranges in the hundreds and the
            // two largest Int values; the test passes as long as none of them throws while its
            // holder is created.
            val types = listOf(-4, -3, -2, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 14, 24, 25) + (101..106) + (201..211) +
                (301..314) + (401..416) + listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE)
            types.forEach { adapter.onCreateViewHolder(list, it) }

            // three of the feed's articles in a three-column row (303), one per slot
            val articles = adapter.items.filterIsInstance<ArticleModel>().take(3).map { ArticlesModel.Item(it.article, null) }
            // Inserted at index 0, so position 0 in the bind below is this row; the adapter is not
            // notified.
            adapter.items.add(0, ArticlesModel(303, articles))
            val row = adapter.onCreateViewHolder(list, 303)
            adapter.onBindViewHolder(row, 0)
            val slots = listOf(R.id.article1, R.id.article2, R.id.article3)
                .map { row.itemView.findViewById<ViewGroup>(it).findViewById<TextView>(R.id.title).text.toString() }
            // Slot order follows list order, so article1 shows the title of the first wrapped
            // article.
            assertEquals(articles.map { it.article.title }, slots)
        }
    }

    @Test
    fun aFourArticleRowShowsEachSlotsOwnImage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            waitFor { SchedulerProvider.get()?.baseUrl != null }
            standin.tap(controller.get(), R.id.launcher_top_news)
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount != 0 }
            val adapter = list.adapter as HomeFeedFragment.Adapter
            // a four-article row (406) whose first article alone has an image
            val image = ArticleItem().apply { id = "a-1007"; width = 300; height = 200 }
            val articles = adapter.items.filterIsInstance<ArticleModel>().take(4)
                .mapIndexed { i, it -> ArticlesModel.Item(it.article, if (i == 0) image else null) }
            adapter.items.add(0, ArticlesModel(406, articles))
            val row = adapter.onCreateViewHolder(list, 406)
            adapter.onBindViewHolder(row, 0)
            val shown = listOf(R.id.article1, R.id.article2, R.id.article3, R.id.article4)
                .map { row.itemView.findViewById<ViewGroup>(it).findViewById<ImageView>(R.id.image).visibility }
            // Only the first slot had an image, so only its image view is VISIBLE and the other
            // three are GONE.
            assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), shown)
        }
    }
}
