package app.publications

import android.widget.LinearLayout
import android.widget.TextView
import app.main.MainActivity
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.ft.ftepaper.android.R
import org.junit.Assert.assertEquals
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sr.DeepLinkActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class PublicationsListTest {

    @get:Rule val standIn = StandInRule(standInService())

    private fun lines(list: LinearLayout) = (0 until list.childCount).map { list.getChildAt(it) as TextView }

    private fun rows(list: PublicationsListView) = list.itemsRecycler.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) as TextView } }

    @Test
    fun seeAllOpensTheListOfTheSectionsFilter() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val hub = activity.findViewById<LinearLayout>(R.id.hub_items)
            // the latest issues of dm01 have more than one issue, so their header offers See all
            await { lines(hub).firstOrNull { it.text == "See all" } }.performClick()

            val list = await { ShadowLooper.idleMainLooper(); activity.findViewById<PublicationsListView>(R.id.publications_list_view)?.takeIf { it.itemsRecycler.childCount > 0 } }
            assertEquals(List(3) { "Daily Morning" }, rows(list).map { it.text.toString() })
        }
    }

    @Test
    fun aSearchDeepLinkOpensTheListOfTheSearchResults() {
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/catalog?search_text=Ledger"))).setup()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(MainActivity::class.java, next).setup().use { controller ->
            val list = await { ShadowLooper.idleMainLooper(); controller.get().findViewById<PublicationsListView>(R.id.publications_list_view)?.takeIf { it.itemsRecycler.childCount > 0 } }
            assertEquals(listOf("Evening Ledger"), rows(list).map { it.text.toString() })
        }
    }
}
