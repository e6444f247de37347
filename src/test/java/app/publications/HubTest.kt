package app.publications

import android.widget.LinearLayout
import android.widget.TextView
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
class HubTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun launcherShowsTheHubWithTheStandInSections() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val items = controller.get().findViewById<LinearLayout>(R.id.hub_items)
            fun lines() = (0 until items.childCount).map { (items.getChildAt(it) as TextView).text.toString() }
            waitFor { items.childCount >= 11 }
            // Top newspapers; no top magazines in the service's catalogue; then the latest issues
            // of dm01 under its title with its See all, one line per issue; then the books with their See all and the book.
            assertEquals(listOf("Top newspapers", "Daily Morning", "Evening Ledger", "Daily Morning", "See all") + List(3) { "Daily Morning" } + listOf("Books", "See all", "The Harbour Light"), lines())
        }
    }
}
