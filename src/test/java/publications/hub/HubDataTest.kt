package publications.hub

import app.api.ApiSettings
import app.inject.AppContext
import catalog.Catalog
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import hubdata.PublicationsCache
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class HubDataTest {

    @Test
    fun hubSectionsOfTheStandInListTheirPublications() {
        val server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        val service = Service().apply { id = 1; name = "standin"; activationNumber = "A-1001"; isActive = true }
        AppContext.get().serviceManager.services.add(service)

        PubHubConfiguration.load(service)
        val sections = PubHubConfiguration.default.items
        assertEquals(listOf(Type.TopNewspapers, Type.TopMagazines, Type.LatestIssues), sections.map { it.type })

        val filter = NewspaperFilters.createTopNewspapers(sections[0].sort.toNewspaperFilterSortType())
        filter.forService(service)
        val cache = PublicationsCache(Catalog())
        var loaded = false
        cache.load(filter) { loaded = true }
        repeat(200) { if (!loaded) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(listOf("Daily Morning", "Evening Ledger"), cache.results[filter]?.data?.map { it.title })
        server.stop()
    }
}
