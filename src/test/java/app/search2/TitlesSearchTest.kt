/*
 * PublicationsSearch returns null on its first search and delivers the catalogue titles through
 * the callback. A second search returns the kept result straight away. The test checks that both
 * give the same names, which are the service's three titles in order.
 */
package app.search2

import app.catalog.titles.Title
import app.main.MainActivity
import app.main.Resource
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
class TitlesSearchTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun searchLoadsTheCatalogTitlesOnceAndKeepsThem() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val search = PublicationsSearch()
            var delivered: Resource<MutableList<Title>>? = null

            // Returning null means nothing is kept yet; the titles arrive only through the
            // callback.
            assertEquals(null, search.search { delivered = it })
            waitFor { delivered != null }

            val titles = (delivered as Resource.Success).data.map { it.name }
            // The empty callback is not needed here; the result returned by the call, non-null
            // now, is what gets compared.
            assertEquals(titles, search.search { }!!.data!!.map { it.name })
            assertEquals(listOf("Daily Morning", "Evening Ledger", "The Harbour Light"), titles)
        }
    }
}
