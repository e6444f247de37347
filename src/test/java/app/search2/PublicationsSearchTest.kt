/*
 * Opens search in the main activity, types "ing" into the query field and waits for the results
 * list to fill. The adapter items are the two matching titles. Clicking the second row opens a
 * publication screen whose arguments carry that title.
 */
package app.search2

import android.widget.EditText
import android.widget.ListView
import app.main.MainActivity
import app.navigation.Navigation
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
import standin.await
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class PublicationsSearchTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun typedTextListsTheServicesMatchingTitlesAndAFoundTitleOpensItsPublication() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()

            standin.openSearch(activity)
            activity.findViewById<EditText>(R.id.search_query).setText("ing")
            val results = activity.findViewById<ListView>(R.id.search_results)
            waitFor { results.adapter.count != 0 }

            assertEquals(listOf("Daily Morning", "Evening Ledger"), (0 until results.adapter.count).map { results.adapter.getItem(it) })
            // performItemClick takes the row view, its position and its id; position and id 1 pick
            // "Evening Ledger".
            results.performItemClick(results.getChildAt(1), 1, 1)
            // Each poll idles the main looper so the navigation queued by the click can run. The
            // safe cast yields null until a PublicationFragment is the newest screen.
            val publication = await { ShadowLooper.idleMainLooper(); Navigation.getRouterFragment(activity).fragments.last() as? app.publications.PublicationFragment }
            assertEquals("Evening Ledger", publication.arguments!!.getString("title"))
        }
    }
}
