package app.search

import android.view.View
import app.inject.AppContext
import app.main.ConnectivityUtils
import app.main.MainActivity
import app.navigation.Navigation
import com.evsanor.pressreader.android.search.SearchHeaderListItem
import com.evsanor.pressreader.android.search.SearchListItem
import com.evsanor.pressreader.android.search.SearchSourcesViewHolder
import com.evsanor.pressreader.android.search.SearchView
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
class SearchSuggestionsTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    /**
     * Every row kind shows its label in txtTitle. The when picks the header or source type, and
     * any other view is cast to SearchListItem, which throws ClassCastException if it is not one.
     */
    private fun text(row: View): String = when (row) {
        is SearchHeaderListItem -> row.txtTitle.text.toString()
        is SearchSourcesViewHolder -> row.txtTitle.text.toString()
        else -> (row as SearchListItem).txtTitle.text.toString()
    }

    @Test
    fun typedTextShowsTheSectionsAndASourceRowOpensItsLatestIssue() {
        // Connectivity is set to Wi-Fi before the activity starts; the offline test leaves this
        // call out.
        standin.setNetwork(android.net.NetworkInfo.State.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI)
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val router = Navigation.getRouterFragment(activity)!!
            standin.openSearch(activity)
            // The query is stored after search opens and before the text is typed, so it is among
            // the history rows that "ning" matches.
            AppContext.get().searchRepository.add("evening news")
            val searchView = activity.findViewById<SearchView>(R.id.search_view)

            searchView.queryInput.setText("ning")
            val adapter = searchView.adapter
            waitFor { adapter.count != 0 }
            // getView with a null convertView builds a new view for each position, so the rows are
            // real views that the test can click.
            val rows = (0 until adapter.count).map { adapter.getView(it, null, null) }

            assertEquals(
                listOf("Publications", "Daily Morning", "Evening Ledger", "Hot spots", "Library extends weekend opening hours",
                    "History", "evening news", "Clear history", "Advanced search"),
                rows.map(::text))
            // the source row opens the publication's latest issue, downloaded from the stand-in, in the text flow
            rows[1].performClick()
            // fragments.last() is the newest screen on the router, so this waits until the article
            // flow sits on top.
            waitFor { router.fragments.last() is reader.flow.ArticleFlowFragment }
            assertEquals(listOf("dm01 20240503"), AppContext.get().downloads().items.map { it.cid + " " + it.issueDateString })
        }
    }

    @Test
    fun offlineOnlyThePastSearchesAreOffered() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            standin.openSearch(activity)
            AppContext.get().searchRepository.add("evening news")
            AppContext.get().searchRepository.add("morning rowing")
            val searchView = activity.findViewById<SearchView>(R.id.search_view)
            // The flag is global state, so finally resets it to false even when an assertion fails
            // and it would otherwise leak into later tests.
            ConnectivityUtils.wasConnected = true
            try {
                searchView.queryInput.setText("ning")
                waitFor { searchView.adapter.count != 0 }

                // "morning rowing" was added after "evening news" yet is listed first, so history
                // shows the latest query first; both contain "ning".
                assertEquals(listOf("History", "morning rowing", "evening news"),
                    (0 until searchView.adapter.count).map { text(searchView.adapter.getView(it, null, null)) })
            } finally {
                ConnectivityUtils.wasConnected = false
            }
        }
    }
}
