/*
 * Loads the PubHubConfiguration for the service, checks its section types in order, then loads the
 * first section's top-newspapers filter through a PublicationsCache and reads back the titles. No
 * activity is built. The load callback sets a flag that waitFor polls, and the results are looked
 * up by the same filter object used for the load.
 */
package publications.hub

import catalog.Catalog
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import hubdata.PublicationsCache
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class HubDataTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun hubSectionsOfTheStandInListTheirPublications() {
        // load runs before default is read, so the sections checked are those of this service.
        PubHubConfiguration.load(service)
        val sections = PubHubConfiguration.default.items
        assertEquals(listOf(Type.TopNewspapers, Type.TopMagazines, Type.LatestIssues, Type.Books), sections.map { it.type })

        val filter = NewspaperFilters.createTopNewspapers(sections[0].sort.toNewspaperFilterSortType())
        // The filter is bound to the service before it serves as the load and lookup key.
        filter.forService(service)
        val cache = PublicationsCache(Catalog())
        var loaded = false
        cache.load(filter) { loaded = true }
        waitFor { loaded }
        // The same filter instance is the key in results; a null entry makes the comparison fail.
        assertEquals(listOf("Daily Morning", "Evening Ledger"), cache.results[filter]?.data?.map { it.title })
    }
}
