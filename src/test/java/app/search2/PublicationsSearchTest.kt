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
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class PublicationsSearchTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun typedTextListsTheServicesMatchingTitles() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()

            Navigation.getRouterFragment(activity).showFragment(PublicationsSearchFragment())
            ShadowLooper.idleMainLooper()
            activity.findViewById<EditText>(R.id.search_query).setText("ing")
            val results = activity.findViewById<ListView>(R.id.search_results)
            waitFor { results.adapter.count != 0 }

            assertEquals(listOf("Daily Morning", "Evening Ledger"), (0 until results.adapter.count).map { results.adapter.getItem(it) })
        }
    }
}
