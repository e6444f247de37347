/*
 * Types text into the search screen and checks the rows of one result list, and for articles and
 * books, what tapping the first row leads to. The typed helper builds the activity, waits for the
 * view model to start, sets the query, waits for the chosen ListView to fill and collects its
 * items. It then runs the tap callback while the activity is still open, before use closes it.
 */
package publications.hub

import android.widget.EditText
import android.widget.ListView
import app.main.MainActivity
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class SearchViewModel2Test {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    /** From the start: the search screen, the text typed in its box, and the rows of one result list once it fills; [then] taps them. */
    private fun typed(text: String, listId: Int, then: (MainActivity, ListView) -> Unit = { _, _ -> }): List<Any?> =
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = standin.openSearch(activity)
            // The query is only typed after the view model reports started.
            waitFor { screen.viewModel.started != null }

            activity.findViewById<EditText>(R.id.search_query).setText(text)
            val results = activity.findViewById<ListView>(listId)
            // The items are read once the chosen list's adapter holds at least one row.
            waitFor { results.adapter.count != 0 }
            (0 until results.adapter.count).map { results.adapter.getItem(it) }.also { then(activity, results) }
        }

    @Test
    fun typedTextListsTheArticlesFoundAndOneOpensItsArticleScreen() {
        assertEquals(listOf("Rowing club wins regional final"), typed("club", R.id.article_results) { activity, results ->
            results.performItemClick(results.getChildAt(0), 0, 0)
            // The article screen appears later, so await returns the view once findViewById finds
            // it, and its title is read only after loading ends.
            val view = standin.await { activity.findViewById<com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView>(R.id.article_details) }
            waitFor { !view.loading }
            assertEquals("Rowing club wins regional final", view.findViewById<android.widget.TextView>(R.id.article_title).text.toString())
        })
    }

    @Test
    fun typedTextListsTheInterestsFound() {
        // Every interest listed contains "ar" in some case, as in Art and Cartography, and the
        // order shown is kept.
        assertEquals(listOf("Art", "Architecture", "Cartography", "Gardening"), typed("ar", R.id.interest_results))
    }

    @Test
    fun typedTextListsTheBooksFoundAndOneOpensAfterTheAccessAndLicenceChecks() {
        assertEquals(listOf("Winter Orchard"), typed("orchard", R.id.book_results) { _, results ->
            results.performItemClick(results.getChildAt(0), 0, 0)
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
            // Opening the book fails, and the toast shows the fixed prefix followed by the error
            // JSON as received.
            assertEquals("The book could not be opened: {\"error\":\"Licence refused\"}", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        })
    }
}
