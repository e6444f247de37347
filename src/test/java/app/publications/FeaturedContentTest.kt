/*
 * Launches the app on a documents service named campus and checks the hub's featured row. The hub
 * fragment is read from the router, and its view model's hubState is polled until the featured row
 * has finished loading.
 */
package app.publications

import app.main.MainActivity
import app.navigation.Navigation
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel
import com.evsanor.pressreader.android.publications.model.HubItemView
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
class FeaturedContentTest {

    // The campus service's device, as a documents service.
    @get:Rule val standIn = StandInRule(standInService().apply { name = "campus"; activationNumber = "A-2001"; isDocuments = true })

    @Test
    fun aDocumentsServicesHubShowsItsFeaturedRow() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val hub = Navigation.getRouterFragment(controller.get())!!.getFragments().single() as PublicationsHubFragment
            // Polls until there is exactly one featured row and none of its items is still a
            // Loading model; a row still loading yields null and the wait continues.
            val row = await { hub.viewModel.hubState.value.data?.filterIsInstance<HubItemView.FeaturedContentRow>()?.singleOrNull()?.takeIf { it.item.none { i -> i.model is FeaturedModel.Loading } } }
            // The campus documents, then its featured title that it carries (rh03; dm01 has no campus issue).
            assertEquals(listOf("Course reading list", "Library opening hours", "rh03"),
                row.item.map { (it.model as? FeaturedModel.FeaturedItem)?.title ?: (it.model as FeaturedModel.HotSpotItem).cid })
        }
    }
}
