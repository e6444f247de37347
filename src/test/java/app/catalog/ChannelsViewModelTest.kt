package app.catalog

import app.catalog.items.ChannelsItemView
import app.catalog.viewmodel.CatalogViewModel
import app.inject.AppContext
import app.main.MainActivity
import app.main.Resource
import app.main.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class ChannelsViewModelTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun thePublicationsWithLatestNewsAreListedAsFollowed() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val viewModel = CatalogViewModel(ResourceProvider(AppContext.get().context))
        viewModel.loadCatalog()
        val result = await { viewModel.resultsLiveData.value as? Resource.Success }
        assertEquals(listOf("Following", "dm01"), result.data.map { it.getContent() })
        assertEquals(listOf(2, 1), result.data.map { (it as ChannelsItemView<*>).type })
    }
}
