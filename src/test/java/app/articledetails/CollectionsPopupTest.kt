/*
 * Robolectric tests of the collections popup, a CommentsFragment shown under the tag collections.
 * It lists the device's collections, checking those that hold the article, followed by action
 * rows. One test opens it with a long press on a top-news row and then closes it. The other opens
 * it directly in bookmarks mode, deletes the saving and reopens it to see that the article is no
 * longer saved.
 */
package app.articledetails

import android.widget.ListView
import app.main.MainActivity
import com.ft.ftepaper.android.R
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CollectionsPopupTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun aFeedArticlesOptionsListTheDevicesCollectionsWithThoseHoldingItChecked() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.tap(activity, R.id.launcher_top_news)
            val list = standin.feedRows(activity)
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.title)?.text == "Harbour bridge reopens after repairs" }
                .performLongClick()

            // The popup is a child fragment two fragment managers below the activity's first
            // fragment, found by its tag.
            val popup = await { activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.last()
                .childFragmentManager.findFragmentByTag("collections") as CommentsFragment? }
            val collections = popup.contentView
            waitFor { collections.adapter != null }
            // The two collection rows come first, then the Close row.
            assertEquals(listOf("Read later", "City news", "Close"), (0 until collections.count).map { collections.adapter.getItem(it).toString() })
            // Only collection rows are checked; Read later is ticked because the article's
            // collection info holds c-later.
            assertEquals(listOf(true, false), (0 until 2).map { collections.isItemChecked(it) })
            assertEquals(setOf("c-later"), popup.article.collectionInfo)
            // the head tells when and where the article was saved
            assertEquals("Saved on " + java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(124, 4, 2)), popup.sheet.message)
            assertEquals("Collections: Read later", popup.sheet.subtitle)

            // Row 2 is Close; the wait accepts either a dismissed dialog or a hidden one.
            collections.performItemClick(null, 2, 2)
            waitFor { popup.dialog == null || !popup.dialog!!.isShowing }
        }
    }

    @Test
    fun fromTheBookmarksAnArticlesSavingIsDeleted() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val article = model.Article().apply { id = "1001"; publicationId = "dm01" }
            val service = app.inject.AppContext.get().serviceManager.currentService
            val popup = CommentsFragment.show(activity.supportFragmentManager, service, article, ReadingMode.Bookmarks)
            // Bookmarks mode adds a Delete row at position 2, giving four rows instead of three.
            waitFor { popup.contentView?.adapter?.count == 4 }
            assertEquals("Delete", popup.contentView.adapter.getItem(2).toString())

            popup.contentView.performItemClick(null, 2, 2)
            waitFor { popup.article.collectionInfo.isEmpty() }
            // Shown again without a mode, the popup has three rows with neither collection
            // checked, and the article no longer counts as saved.
            val again = CommentsFragment.show(activity.supportFragmentManager, service, article)
            waitFor { again.contentView?.adapter?.count == 3 }
            assertEquals(listOf(false, false), (0 until 2).map { again.contentView.isItemChecked(it) })
            assertEquals(false, again.article.isSaved)
        }
    }
}
