package publications.hub

import android.widget.EditText
import android.widget.ListView
import app.main.MainActivity
import app.navigation.Navigation
import app.search2.PublicationsSearchFragment
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class SearchViewModel2Test {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    /** From the start: the search screen, the text typed in its box, and the rows of one result list once it fills. */
    private fun typed(text: String, listId: Int): List<Any?> =
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = PublicationsSearchFragment()
            Navigation.getRouterFragment(activity).showFragment(screen)
            ShadowLooper.idleMainLooper()
            waitFor { screen.viewModel.started != null }

            activity.findViewById<EditText>(R.id.search_query).setText(text)
            val results = activity.findViewById<ListView>(listId)
            waitFor { results.adapter.count != 0 }
            (0 until results.adapter.count).map { results.adapter.getItem(it) }
        }

    @Test
    fun typedTextListsTheArticlesFound() {
        assertEquals(listOf("Rowing club wins regional final"), typed("club", R.id.article_results))
    }

    @Test
    fun typedTextListsTheInterestsFound() {
        assertEquals(listOf("Art", "Architecture", "Cartography", "Gardening"), typed("ar", R.id.interest_results))
    }

    @Test
    fun typedTextListsTheBooksFound() {
        assertEquals(listOf("Winter Orchard"), typed("orchard", R.id.book_results))
    }
}
