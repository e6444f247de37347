/*
 * Drives the app's reading flow end to end under Robolectric against the server StandInRule starts
 * before each test. Issues are reached as a user reaches them: the hub's Daily Morning row, then
 * one of the publication's three issue lines, with the helpers waiting for each screen before the
 * next tap. Tests check what a download leaves on disk and in the downloads list, reopen an issue
 * with the server stopped, and build DownloadedBook objects by hand to open empty or translated
 * issues. Every test runs on a connected Wi-Fi network set before it.
 */
package reader.flow

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import standin.waitFor
import app.inject.AppContext
import app.main.MainActivity
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.StoragePaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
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
import standin.setNetwork
import standin.standInService
import xj.Article
import xj.ArticleLanguage
import xj.IssueLayout

@RunWith(RobolectricTestRunner::class)
class ArticleFlowTest {

    /**
     * The rule clears the request cache, starts a server on a free port, points the app's base URL
     * at it and registers this service, whose name "standin" the hand-built books below reuse as
     * their serviceName.
     */
    @get:Rule val standIn = StandInRule(standInService())

    // issues download on an unmetered network only (the user allows no cellular download)
    @org.junit.Before
    fun onWifi() = setNetwork(android.net.NetworkInfo.State.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI)

    /**
     * Builds an Article in English ("en") for the tests that fill an IssueLayout directly rather
     * than fetching one.
     */
    private fun article(id: String, title: String, page: Int) = Article().apply {
        this.id = id; this.title = title; this.page = page; language = ArticleLanguage().apply { this.id = "en" }
    }

    /** Hub row → Daily Morning → the publication's issue lines (newest first: 3, 2 and 1 May). */
    private fun issueLines(activity: MainActivity): LinearLayout {
        val items = activity.findViewById<LinearLayout>(R.id.hub_items)
        // Every hub child is cast to TextView; await keeps idling and retrying until a row with
        // this exact text exists.
        await { (0 until items.childCount).map { items.getChildAt(it) as TextView }.firstOrNull { it.text == "Daily Morning" } }.performClick()
        // Waits for exactly three lines. Fewer means the list is still loading, and returning
        // early would let a later getChildAt index miss.
        return await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount == 3 } }
    }

    /** The shown flow's rows once laid out: page headers and article titles. */
    private fun flowRows(activity: MainActivity): List<String> {
        // Waits until the adapter has rows, not just until the RecyclerView exists, because it is
        // inflated before the issue's data arrives.
        val list = await { activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        list.measure(0, 0)
        // A RecyclerView creates no child views until it is measured and laid out. The 4000 px
        // height leaves room for all six rows here.
        list.layout(0, 0, 1080, 4000)
        // Only laid-out children are read, each by its R.id.title view, so page headers and
        // article rows share that id.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun anIssueLineDownloadsTheIssueFromTheStandInAndOpensItsArticleListByPage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Index 2 is the last of the newest-first lines, the 1 May issue, which matches the
            // folder dm01-20240501 checked below.
            issueLines(activity).getChildAt(2).performClick()

            // Headers and articles alternate, one article per page. This ordering fixes the child
            // indexes used later: child 3 is the page 2 article.
            assertEquals(listOf("Page 1", "Harbour bridge reopens after repairs", "Page 2", "Library extends weekend opening hours", "Page 3", "Rowing club wins regional final"),
                flowRows(activity))
            assertEquals("Daily Morning", activity.findViewById<TextView>(R.id.toolbar_spinner).text)
            // the issue's files in its folder, each fetched group's bit saved (prepared 4, logs 8, words 16, pages 128, layout 512)
            val dir = StoragePaths.resolve("issues/dm01-20240501")
            assertEquals(setOf("issue.json", "layout.json", "words.zip", "p1.pdf", "p2.pdf", "p3.pdf", "log.zip", "state"), dir.list()!!.toSet())
            // The flags are ORed: 4|8 = 12, |16 = 28, |128 = 156, |512 = 668, so the state file
            // must hold exactly 668.
            assertEquals(4 or 8 or 16 or 128 or 512, File(dir, "state").readText().toInt())
            // The date is parsed with Locale.US and yyyyMMdd to rebuild the issue date the book is
            // looked up by, together with its cid.
            assertEquals("Daily Morning", AppContext.get().downloads().findBook("dm01", SimpleDateFormat("yyyyMMdd", Locale.US).parse("20240501")!!).title)

            // an article of the list opens over it, in full from the stand-in, its toolbar naming the publication
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // Child 3 is "Library extends weekend opening hours", the page 2 article in the row
            // order asserted above.
            list.getChildAt(3).performClick()
            val details = await { activity.findViewById<ArticleDetailsView>(R.id.article_details) }
            // The details view exists before its article arrives, so the subtitle is read only
            // after loading turns false.
            waitFor { !details.loading }
            assertEquals("Saturdays and Sundays until eight", details.findViewById<TextView>(R.id.article_subtitle).text)
            waitFor { activity.findViewById<Toolbar>(R.id.toolbar).title == "Daily Morning" }

            // its page, from the article's footer, is read from the issue's folder: no stand-in needed
            standIn.server.stop()
            details.findViewById<TextView>(R.id.article_footer).performClick()
            // The parent is cast to a nullable NewspaperView, so a missing page_content yields
            // null and await keeps trying.
            val viewer = await { activity.findViewById<android.view.ViewGroup>(R.id.page_content)?.parent as com.evsanor.pressreader.android.NewspaperView? }
            waitFor { viewer.pagesView.tile.bitmap != null }
            // Page 2 is the page of the tapped article.
            assertEquals(2, viewer.pagesView.tile.page.number)
        }
    }

    @Test
    fun aDownloadedIssueStartedAgainFetchesNothingAndAFailedFetchLeavesAnIssueOut() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            issueLines(activity).getChildAt(2).performClick()
            // Reading the rows makes the test wait until the first download has finished and the
            // flow is shown.
            flowRows(activity)
            // the app's next run: the issue is no longer listed and the stand-in is gone; its folder holds it
            AppContext.get().downloads().items.clear()
            standIn.server.stop()
            Navigation.getRouterFragment(activity)!!.handleBack()
            val lines = await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount == 3 } }
            lines.getChildAt(2).performClick()
            // Six rows (three headers, three articles) with the server stopped shows the issue was
            // rebuilt from its folder.
            assertEquals(6, flowRows(activity).size)
            // an article of the flow, then back: the flow's own views still answer
            activity.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
            await { activity.findViewById<ArticleDetailsView>(R.id.article_details) }
            activity.onBackPressed()
            // Idling lets the back navigation finish before the tools view of the restored flow is
            // tapped.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()

            // the radio's Load finds the downloaded issue
            activity.findViewById<android.view.View>(R.id.iv_tools_listen).performClick()
            val radio = await { Navigation.getRouterFragment(activity)!!.childFragmentManager.fragments.filterIsInstance<app.radio.player.RadioFragment>().firstOrNull()?.takeIf { it.isResumed } }
            // ViewModelProvider returns the instance already held by this fragment for this class,
            // so book is the one the radio loaded.
            val viewModel = androidx.lifecycle.ViewModelProvider(radio, radio.viewModelProvider)[app.radio.player.RadioViewModel::class.java]
            // single() also asserts that reopening the issue put exactly one book back into the
            // downloads.
            assertEquals(AppContext.get().downloads().items.single(), viewModel.book)

            // with the stand-in gone, the 2 May issue's fetch fails: it stays out of the downloads and nothing opens
            Navigation.getRouterFragment(activity)!!.handleBack()
            Navigation.getRouterFragment(activity)!!.handleBack()
            // Index 1 is the 2 May line, which was never downloaded, so its fetch needs the
            // stopped server.
            await { activity.findViewById<LinearLayout>(R.id.publication_issues)?.takeIf { it.childCount == 3 } }.getChildAt(1).performClick()
            val until = System.currentTimeMillis() + 1000
            // The condition turns true only after one second, and waitFor idles the main looper
            // meanwhile so the failing fetch can finish.
            waitFor { System.currentTimeMillis() > until }
            assertEquals(1, AppContext.get().downloads().items.size)
            // The publication screen is still the router's top fragment, so no issue screen was
            // pushed.
            assertEquals(app.publications.PublicationFragment::class.java, Navigation.getRouterFragment(activity)!!.fragments.last().javaClass)
        }
    }

    @Test
    fun anEmptyIssueShowsThePlaceholderWhoseTapLoadsTheListAgain() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Identifier "43" and today's date describe a book that no fetch is needed for; it is
            // added straight to the downloads.
            val book = DownloadedBook().apply { identifier = "43"; cid = "dm01"; title = "Daily Morning"; serviceName = "standin"; issueDate = java.util.Date(); languageIso = "en" }
            // A fresh IssueLayout has no articles, which is what shows the placeholder.
            book.issueLayout = IssueLayout(book)
            AppContext.get().downloads().items += book
            reader.ActionCallback(book, false).open(activity)
            val placeholder = await { activity.findViewById<TextView>(R.id.tv_empty_data_placeholder)?.takeIf { it.visibility == android.view.View.VISIBLE } }
            // The article is added only after the placeholder is visible, so just a reload
            // triggered by the tap can show it.
            book.issueLayout.articles += article("1006", "Library extends weekend opening hours", 2)
            placeholder.performClick()
            // Two items: the page 2 header and the one article.
            await { activity.findViewById<RecyclerView>(R.id.recycler_view).takeIf { it.visibility == android.view.View.VISIBLE && it.adapter!!.itemCount == 2 } }
            assertEquals(android.view.View.GONE, placeholder.visibility)
        }
    }

    @Test
    fun aTranslationChosenInTheOptionsReloadsTheIssueFromTheStandInAndShowsTheBadge() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The book's languageIso is "de" while its article is in English, the case the
            // translation options act on.
            val book = DownloadedBook().apply { identifier = "44"; cid = "dm01"; title = "Daily Morning"; serviceName = "standin"; issueDate = java.util.Date(); languageIso = "de" }
            book.issueLayout = IssueLayout(book).apply { articles += article("1001", "Harbour bridge reopens after repairs", 1) }
            AppContext.get().downloads().items += book
            reader.ActionCallback(book, false).open(activity)
            val list = await { activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            val badge = activity.findViewById<TextView>(R.id.translation_badge_view)
            // With no translation chosen the badge starts hidden.
            assertEquals(android.view.View.GONE, badge.visibility)

            activity.findViewById<android.view.View>(R.id.tools_translate).performClick()
            // Each try idles the main looper first so the dialog the tap posts gets shown.
            val dialog = await { org.robolectric.shadows.ShadowLooper.idleMainLooper(); org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog? }
            // The first entry is chosen. The badge text checked next is translation_badge_auto.
            dialog.listView.performItemClick(null, 0, 0)
            // the articles come again from the stand-in in the device's language; the badge tells so
            await { badge.takeIf { it.visibility == android.view.View.VISIBLE && it.text == activity.getString(R.string.translation_badge_auto) } }
            // Two items again (header and article) once the reloaded articles are shown.
            waitFor { list.adapter!!.itemCount == 2 }
        }
    }
}
