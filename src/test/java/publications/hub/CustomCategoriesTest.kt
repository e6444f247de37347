/*
 * Waits until the publications hub's view model has both its filter data and a view state, then
 * loads the books repository and checks the custom category titles that appear in the view state.
 */
package publications.hub

import app.main.MainActivity
import app.navigation.Navigation
import app.publications.PublicationsHubFragment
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
class CustomCategoriesTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun aBooksLoadRefreshesTheLocalStoresCustomCategories() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val hub = Navigation.getRouterFragment(controller.get())!!.getFragments().single() as PublicationsHubFragment
            val viewModel = hub.viewModel
            // Both values are awaited first, so the books load starts on a view model that has
            // finished its startup.
            waitFor { viewModel.filtersState.data != null && viewModel.viewState.value != null }

            viewModel.booksRepository.load()
            // The test waits only until customCategories is non-null before reading the titles.
            waitFor { viewModel.viewState.value?.customCategories != null }

            // The stand-in catalogue files the local store's titles under Books and News.
            assertEquals(listOf("Books", "News"), viewModel.viewState.value!!.customCategories!!.map { it.title })
        }
    }
}
