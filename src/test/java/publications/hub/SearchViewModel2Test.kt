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

    @Test
    fun typedTextListsTheArticlesFound() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = PublicationsSearchFragment()
            Navigation.getRouterFragment(activity).showFragment(screen)
            ShadowLooper.idleMainLooper()
            waitFor { screen.viewModel.started != null }

            activity.findViewById<EditText>(R.id.search_query).setText("club")
            val results = activity.findViewById<ListView>(R.id.article_results)
            waitFor { results.adapter.count != 0 }

            assertEquals(listOf("Rowing club wins regional final"), (0 until results.adapter.count).map { results.adapter.getItem(it) })
        }
    }

    @Test
    fun typedTextListsTheInterestsFound() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = PublicationsSearchFragment()
            Navigation.getRouterFragment(activity).showFragment(screen)
            ShadowLooper.idleMainLooper()
            waitFor { screen.viewModel.started != null }

            activity.findViewById<EditText>(R.id.search_query).setText("ar")
            val results = activity.findViewById<ListView>(R.id.interest_results)
            waitFor { results.adapter.count != 0 }

            assertEquals(listOf("Art", "Architecture", "Cartography", "Gardening"), (0 until results.adapter.count).map { results.adapter.getItem(it) })
        }
    }

    @Test
    fun typedTextListsTheBooksFound() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val screen = PublicationsSearchFragment()
            Navigation.getRouterFragment(activity).showFragment(screen)
            ShadowLooper.idleMainLooper()
            waitFor { screen.viewModel.started != null }

            activity.findViewById<EditText>(R.id.search_query).setText("orchard")
            val results = activity.findViewById<ListView>(R.id.book_results)
            waitFor { results.adapter.count != 0 }

            assertEquals(listOf("Winter Orchard"), (0 until results.adapter.count).map { results.adapter.getItem(it) })
        }
    }
}
