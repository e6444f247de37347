package app.search2

import app.inject.Injector
import app.main.MainActivity
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService
import standin.await

@RunWith(RobolectricTestRunner::class)
class CatalogStateTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aFiltersCatalogIsLoadedOnceAndThenServedFromTheCache() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val cache = CatalogCache(Injector.component.mirovikController())
            val filter = NewspaperFilter(services = listOf(service), publicationType = Publication.PublicationType.Newspaper)
            var loaded: Resource<List<Publication>>? = null

            // The first call only starts the load; the data reaches the callback later, and await
            // waits for it.
            assertTrue(cache.loadCatalog(filter) { loaded = it } is Resource.Loading)
            val result = await { loaded }

            assertEquals(listOf("Daily Morning", "Evening Ledger"), result.data!!.map { it.title })
            // The second callback throws, so the test fails if the cache loads again. assertSame
            // demands the identical Resource object, not just an equal one.
            assertSame(result, cache.loadCatalog(filter) { throw AssertionError("loaded again") })
        }
    }

    @Test
    fun theCurrentServicesCatalogIsLoadedInRankOrder() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            var loaded: Resource<List<Publication>>? = null

            var askedWhileLoading: Resource<List<Publication>>? = null
            val holder = CatalogStateHolder()

            holder.requestCatalog { loaded = it }
            // A request made while the first load is still running also gets Loading, and its
            // callback is answered later.
            assertTrue(holder.requestCatalog { askedWhileLoading = it } is Resource.Loading)

            assertEquals(listOf("Daily Morning", "Evening Ledger", "The Harbour Light"), await { loaded }.data!!.map { it.title })
            // Both callbacks receive the identical object, so one load serves every caller waiting
            // on it.
            assertSame(loaded, await { askedWhileLoading })
        }
    }
}
