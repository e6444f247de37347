package reader.flow

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import standin.waitFor
import app.inject.AppContext
import app.main.MainActivity
import app.publications.PublicationFragment
import app.xml.DownloadedBook
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService
import xj.Article
import xj.ArticleLanguage
import xj.IssueLayout

@RunWith(RobolectricTestRunner::class)
class ArticleFlowTest {

    @get:Rule val standIn = StandInRule(standInService())

    private fun article(id: String, title: String, page: Int) = Article().apply {
        this.id = id; this.title = title; this.page = page; language = ArticleLanguage().apply { this.id = "en" }
    }

    @Test
    fun aDownloadedIssueOfThePublicationOpensAsItsArticleListByPage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val items = activity.findViewById<LinearLayout>(R.id.hub_items)
            await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()
            val issues = await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount > 0 } }
            val fragment = await { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<PublicationFragment>().firstOrNull() }
            // the stand-in's latest issue of dm01 is on the device
            val latest = fragment.viewModel.lastIssueDateState.value!!.data!![0]
            val book = DownloadedBook().apply {
                identifier = "42"; cid = latest.cid; title = "Daily Morning"; serviceName = "standin"; issueDate = latest.issueDate; languageIso = "en"
            }
            book.issueLayout = IssueLayout(book).apply {
                articles += article("1001", "Harbour bridge reopens after repairs", 1)
                articles += article("1004", "Rowing club wins regional final", 1)
                articles += article("1006", "Library extends weekend opening hours", 2)
            }
            AppContext.get().downloads().items += book
            issues.getChildAt(0).performClick()

            val list = await { activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            assertEquals(listOf("Page 1", "Harbour bridge reopens after repairs", "Rowing club wins regional final", "Page 2", "Library extends weekend opening hours"),
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
            assertEquals("Daily Morning", activity.findViewById<TextView>(R.id.toolbar_spinner).text)

            // an article of the list opens over it, in full from the stand-in, its toolbar naming the publication
            list.getChildAt(4).performClick()
            val details = await { activity.findViewById<ArticleDetailsView>(R.id.article_details) }
            waitFor { !details.loading }
            assertEquals("Saturdays and Sundays until eight", details.findViewById<TextView>(R.id.article_subtitle).text)
            waitFor { activity.findViewById<Toolbar>(R.id.toolbar).title == "Daily Morning" }
        }
    }

    @Test
    fun anEmptyIssueShowsThePlaceholderWhoseTapLoadsTheListAgain() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val book = DownloadedBook().apply { identifier = "43"; cid = "dm01"; title = "Daily Morning"; serviceName = "standin"; issueDate = java.util.Date(); languageIso = "en" }
            book.issueLayout = IssueLayout(book)
            AppContext.get().downloads().items += book
            reader.ActionCallback(book, false).open(activity)
            val placeholder = await { activity.findViewById<TextView>(R.id.tv_empty_data_placeholder)?.takeIf { it.visibility == android.view.View.VISIBLE } }
            book.issueLayout.articles += article("1006", "Library extends weekend opening hours", 2)
            placeholder.performClick()
            await { activity.findViewById<RecyclerView>(R.id.recycler_view).takeIf { it.visibility == android.view.View.VISIBLE && it.adapter!!.itemCount == 2 } }
            assertEquals(android.view.View.GONE, placeholder.visibility)
        }
    }

    @Test
    fun aTranslationChosenInTheOptionsReloadsTheIssueFromTheStandInAndShowsTheBadge() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val book = DownloadedBook().apply { identifier = "44"; cid = "dm01"; title = "Daily Morning"; serviceName = "standin"; issueDate = java.util.Date(); languageIso = "de" }
            book.issueLayout = IssueLayout(book).apply { articles += article("1001", "Harbour bridge reopens after repairs", 1) }
            AppContext.get().downloads().items += book
            reader.ActionCallback(book, false).open(activity)
            val list = await { activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            val badge = activity.findViewById<TextView>(R.id.translation_badge_view)
            assertEquals(android.view.View.GONE, badge.visibility)

            activity.findViewById<android.view.View>(R.id.tools_translate).performClick()
            val dialog = await { org.robolectric.shadows.ShadowLooper.idleMainLooper(); org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog? }
            dialog.listView.performItemClick(null, 0, 0)
            // the articles come again from the stand-in in the device's language; the badge tells so
            await { badge.takeIf { it.visibility == android.view.View.VISIBLE && it.text == activity.getString(R.string.translation_badge_auto) } }
            waitFor { list.adapter!!.itemCount == 2 }
        }
    }
}
