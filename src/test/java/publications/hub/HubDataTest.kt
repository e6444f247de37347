package publications.hub

import catalog.Catalog
import com.evsanor.pressreader.android.core.Service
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
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class HubDataTest {

    private val service = Service().apply { id = 1; name = "standin"; activationNumber = "A-1001"; isActive = true }
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun hubSectionsOfTheStandInListTheirPublications() {
        PubHubConfiguration.load(service)
        val sections = PubHubConfiguration.default.items
        assertEquals(listOf(Type.TopNewspapers, Type.TopMagazines, Type.LatestIssues), sections.map { it.type })

        val filter = NewspaperFilters.createTopNewspapers(sections[0].sort.toNewspaperFilterSortType())
        filter.forService(service)
        val cache = PublicationsCache(Catalog())
        var loaded = false
        cache.load(filter) { loaded = true }
        repeat(750) { if (!loaded) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("Daily Morning", "Evening Ledger"), cache.results[filter]?.data?.map { it.title })
    }
}
