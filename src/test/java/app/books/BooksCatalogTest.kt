package app.books

import booksremote.LicenseRemoteDataSource
import booksremote.MyLibraryRemoteDataSource
import booksremote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.BookFilter
import com.evsanor.pressreader.android.core.catalog.booksFilter
import mapping.BooksLocalDataSource
import mapping.BooksRemoteDataSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

@RunWith(RobolectricTestRunner::class)
class BooksCatalogTest {

    @get:Rule val standIn = StandInRule(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })

    @Test
    fun justAddedPageHoldsTheTaggedBooksAndTheNextToken() {
        val repository = DefaultBooksRepository(BooksRemoteDataSource(), BooksLocalDataSource(),
            LicenseRemoteDataSource(), PurchaseRemoteDataSource(), MyLibraryRemoteDataSource())
        val page = repository.loadBooks(booksFilter(BookFilter(BookFilter.Type.JUST_ADDED)), null, 2).blockingGet()
        assertEquals(listOf("A Short History of Maps", "Le Jardin Secret"), page.items.map { it.title })
        assertEquals("2", page.nextPageToken)
        assertEquals(3, page.metadata?.total)
    }
}
