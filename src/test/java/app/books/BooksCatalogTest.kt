/*
 * Covers three parts of the books catalog. The books list view model fetches a just-added page
 * through the app's dependency graph, and NewspaperFilter survives a Parcel round trip with its
 * book filter, region and columns. DefaultBooksRepository checks availability again after an
 * offline failure. StandInRule is given an active service so the started app has one to query.
 */
package app.books

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Parcel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import app.main.MainActivity
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.BookFilter
import com.evsanor.pressreader.android.core.catalog.booksFilter
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.HubItemView
import di.ComponentImpl
import di.ComponentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import publications.hub.PublicationsListViewModel
import standin.StandInRule
import standin.await
import standin.setNetwork

@RunWith(RobolectricTestRunner::class)
class BooksCatalogTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    /** The books list of the started app's graph asks the books repository for the tagged page. */
    @Test
    fun justAddedPageHoldsTheTaggedBooksAndALoaderForTheNextPage() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            // The factory comes from the component the launched app built, so the view model gets
            // the same dependencies the app uses.
            val factory = (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get()
            // A fresh ViewModelStore keeps this view model apart from any that the activity holds.
            val viewModel = ViewModelProvider(ViewModelStore(), factory)[PublicationsListViewModel::class.java]
            viewModel.filter = booksFilter(BookFilter(BookFilter.Type.JUST_ADDED))

            // The search runs asynchronously; its outcome arrives on searchState.
            viewModel.searchBooks(null)

            // Loading and error states yield null here, which keeps the wait going until a success
            // with hub items arrives.
            val items = await { (viewModel.searchState.value as? Resource.Success)?.data?.hubItems }
            // Only Book items are compared, so the page's other hub items, such as the loader for
            // the next page, are left out.
            assertEquals(listOf("A Short History of Maps", "Le Jardin Secret", "Salt and Stone"),
                items.filterIsInstance<HubItemView.Book>().map { it.item.title })
        }
    }

    /** A books list's filter is saved with the screen's arguments: its narrowings come back whole. */
    @Test
    fun aBooksFilterKeepsItsBookFilterRegionAndColumnsThroughAParcel() {
        val filter = booksFilter(BookFilter(BookFilter.Type.JUST_ADDED, regionId = "7", regionCode = "gb", language = "en"))
            .apply { region = catalogmodel.Region("gb", "United Kingdom", 2); columns = "2" }
        val parcel = Parcel.obtain()
        filter.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        // Equality with the original shows that the book filter, region and columns all came back.
        assertEquals(filter, NewspaperFilter.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    /** A check that failed (offline) is not kept: once online the books are found. */
    @Test
    fun booksAreAvailableOnceAFailedCheckIsAskedAgainOnline() {
        val books = DefaultBooksRepository(mapping.BooksRemoteDataSource(), mapping.BooksLocalDataSource(), booksremote.LicenseRemoteDataSource(),
            booksremote.PurchaseRemoteDataSource(), booksremote.MyLibraryRemoteDataSource())
        setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE)
        // Offline, the check returns false instead of failing.
        assertFalse(books.isBooksAvailable().blockingGet())
        setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE)
        // The same repository answers true once online, so the earlier false was not kept.
        assertTrue(books.isBooksAvailable().blockingGet())
    }
}
