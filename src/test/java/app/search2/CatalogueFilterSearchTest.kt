/*
 * Builds a publications search view model on a featured-content repository wired from the app's
 * config, the user state's mirovik and a fresh CompositeDisposable. It then submits "ing" and
 * waits for a successful result. The result keeps the query text in its filter and lists the two
 * matching newspapers. It also lists countries and languages, which the test reads by casting them
 * to the catalogmodel types.
 */
package app.search2

import app.featured.DefaultFeaturedContentRepository
import app.inject.AppContext
import app.main.MainActivity
import app.main.Resource
import featured.FeaturedContentRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import remote.DefaultFeaturedContentRemoteDataSource
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CatalogueFilterSearchTest {

    @get:Rule val standIn = StandInRule(standInService())

    /** A typed query, once debounced, searches the current service's catalogue under the filter, with the matches' sections and locals. */
    @Test
    fun queryListsTheCurrentServicesMatchingTitles() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val app = AppContext.getInstance()
            val search = PublicationsSearchViewModel(featuredContentRepository = FeaturedContentRepository(
                DefaultFeaturedContentRepository(DefaultFeaturedContentRemoteDataSource(), app.appConfig, app.userState.mirovik, CompositeDisposable())))

            search.submitQuery("ing")

            // The safe cast turns any Loading or other non-Success value into null, so await keeps
            // polling until a Success with data is present.
            val result = await { (search.results.value as? Resource.Success)?.data }
            assertEquals("ing", result.filter.searchText)
            assertEquals(listOf("Daily Morning", "Evening Ledger"), result.newspapers.data!!.map { it.title })
            // Countries come back as gb then us, and the single language as en. If the items are
            // of another type, the casts throw ClassCastException.
            assertEquals(listOf("gb", "us"), result.countries.map { (it as catalogmodel.Country).code })
            assertEquals(listOf("en"), result.languages.map { (it as catalogmodel.Language).code })
        }
    }
}
