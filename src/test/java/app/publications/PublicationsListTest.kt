/*
 * Checks the publications list screen when it is reached from the hub's See all. It also checks
 * catalog deep links by search text, country and language, and the dialog shown when a link finds
 * nothing. openLink runs DeepLinkActivity on a catalog URL and launches MainActivity with the
 * intent it starts. shownList waits until the list's recycler has rows. rows reads the recycler's
 * laid-out children, so each assertion compares titles in displayed order.
 */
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
import org.robolectric.shadows.ShadowAlertDialog
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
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

    /**
     * Casts every hub child to TextView, so a non-text child would throw.
     */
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
            // Three rows, matching the three latest-issue lines that the hub shows under dm01.
            assertEquals(List(3) { "Daily Morning" }, rows(list).map { it.text.toString() })
        }
    }

    /** Opens the link through the deep-link entry, then the launcher that it starts on the link. */
    private fun openLink(query: String, then: (MainActivity) -> Unit) {
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/catalog?$query"))).setup()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // use closes the activity controller after the callback, even when an assertion inside it
        // fails.
        Robolectric.buildActivity(MainActivity::class.java, next).setup().use { then(it.get()) }
    }

    /**
     * Idles the main looper on each poll so that navigation posted from the link can run, and
     * returns only once the recycler has at least one row.
     */
    private fun shownList(activity: MainActivity) =
        await { ShadowLooper.idleMainLooper(); activity.findViewById<PublicationsListView>(R.id.publications_list_view)?.takeIf { it.itemsRecycler.childCount > 0 } }

    @Test
    fun aSearchDeepLinkOpensTheListOfTheSearchResults() {
        // Exactly one title must match the search text.
        openLink("search_text=Ledger") { assertEquals(listOf("Evening Ledger"), rows(shownList(it)).map { it.text.toString() }) }
    }

    @Test
    fun aCountryDeepLinkOpensTheListOfTheCountrysTitles() {
        openLink("countrycode=gb") { activity ->
            val list = shownList(activity)
            // Both the order of the titles and the toolbar title are checked; the code gb is shown
            // as a country name.
            assertEquals(listOf("Daily Morning", "The Harbour Light"), rows(list).map { it.text.toString() })
            assertEquals("United Kingdom", activity.findViewById<com.evsanor.pressreader.android.publications.view.PublicationsListToolbar>(R.id.publications_list_toolbar).title.text.toString())
        }
    }

    @Test
    fun aLanguageDeepLinkOpensTheListOfTheLanguagesTitles() {
        // Three titles carry this language code, and they are listed in this order.
        openLink("language_iso_code=en") { assertEquals(listOf("Daily Morning", "Evening Ledger", "The Harbour Light"), rows(shownList(it)).map { it.text.toString() }) }
    }

    @Test
    fun aDeepLinkWhoseListFindsNothingSaysSo() {
        // another known service carries Rheinblatt, so the hub opens the list; the current one does not
        AppContext.get().serviceManager.services.add(Service().apply { id = 2; name = "campus"; activationNumber = "A-2001" })
        // With no rows to show, the test waits for any alert dialog and compares its message.
        openLink("search_text=Rheinblatt") {
            val dialog = await { ShadowLooper.idleMainLooper(); ShadowAlertDialog.getLatestAlertDialog() }
            assertEquals(it.getString(R.string.deeplink_content_not_found), shadowOf(dialog).message.toString())
        }
    }
}
