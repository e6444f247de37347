/*
 * Hands an IssueArticlesProvider a DownloadedBook whose IssueLayout is filled in memory, and
 * checks the rows HomeFeedFragment shows for it. The first test adds two German articles, one of
 * them twice, plus one English article. It expects a separator row to head each language group and
 * the duplicate to be dropped. The second test stores a translation language in user_settings and
 * marks the provider not fresh. It then expects the article's title to come from the loaded copy
 * while the page number stays the layout's, and the language pair to be saved under a key built
 * from the issue's cid and date.
 */
package homefeed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFeedFragment
import app.main.MainActivity
import app.xml.DownloadedBook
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
import xj.Article
import xj.ArticleLanguage
import xj.IssueLayout

@RunWith(RobolectricTestRunner::class)
class IssueArticlesProviderTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    /**
     * Builds a layout article with a language id and order; here German uses order 0 and English
     * order 1, and the German group is shown first.
     */
    private fun article(id: String, title: String, lang: String, order: Int) = Article().apply {
        this.id = id; this.title = title; language = ArticleLanguage().apply { this.id = lang; this.order = order }
    }

    @Test
    fun aDownloadedIssueListsItsArticlesByLanguage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val book = DownloadedBook().apply { cid = "rh03"; serviceName = "standin"; languageIso = "de" }
            book.issueLayout = IssueLayout(book).apply {
                articles += article("1003", "Neue Saison im Stadttheater", "de", 0)
                articles += article("1007", "Hafen meldet mehr Umschlag", "de", 0)
                // This repeats the previous article's id and title, so the list must still show
                // 1007 only once.
                articles += article("1007", "Hafen meldet mehr Umschlag", "de", 0)
                articles += article("1005", "Volunteers count record number of swifts", "en", 1)
            }
            HomeFeedFragment.open(controller.get(), IssueArticlesProvider(app.inject.CurrentService.get(), book))
            shadowOf(Looper.getMainLooper()).idle()
            val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
            val adapter = list.adapter as HomeFeedFragment.Adapter
            waitFor { adapter.items.isNotEmpty() }
            // Measuring and laying out at 1080 by 4000 pixels creates the child views, so
            // getChildAt(0) below finds a real row.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            shadowOf(Looper.getMainLooper()).idle()
            // a language row heads each group; an article repeated in a group is shown once
            // (the whole issue is one page, shown once)
            val rows = adapter.items
            // Expected rows: separator de, 1003, 1007, separator en, 1005. The as? cast maps every
            // non-separator row to null.
            assertEquals(listOf("de", null, null, "en", null), rows.map { (it as? vp.SeparatorModel)?.languageId })
            assertEquals(listOf("1003", "1007", "1005"), rows.filterIsInstance<ArticleModel>().map { it.article.id })
            // The first row's title is the language name that Locale gives for "de" in the default
            // locale, not the raw code.
            assertEquals(java.util.Locale("de").displayName, list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        }
    }

    @Test
    fun aTranslatedIssueShowsTheArticlesAsTheServerGivesThemInTheUsersLanguage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val settings = controller.get().getSharedPreferences("user_settings", 0)
            // commit writes synchronously, so the value en is already stored when the provider
            // opens.
            settings.edit().putString("translation_language", "en").commit()
            // Date(0) is the epoch, which supplies the 19700101 part of the preference key checked
            // below.
            val book = DownloadedBook().apply { cid = "rh03"; serviceName = "standin"; languageIso = "de"; issueDate = java.util.Date(0) }
            book.issueLayout = IssueLayout(book).apply {
                articles += article("1003", "Lokaler Titel", "de", 0).apply { page = 7 }
            }
            val provider = IssueArticlesProvider(app.inject.CurrentService.get(), book).apply { fresh = false }
            HomeFeedFragment.open(controller.get(), provider)
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = controller.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as HomeFeedFragment.Adapter
            waitFor { adapter.items.isNotEmpty() }
            // the server's copy (its title), on the issue's own page, in the issue's language group
            val article = adapter.items.filterIsInstance<ArticleModel>().first().article as Article
            assertEquals("Neue Saison im Stadttheater", article.title)
            assertEquals(7, article.page)
            // The value joins the issue language and the chosen one as de:en, stored under
            // issue_translation_ followed by the cid rh03 and the date as yyyyMMdd.
            assertEquals("de:en", settings.getString("issue_translation_rh03_19700101", null))
        }
    }
}
