package app.books

import app.api.ApiSettings
import app.inject.AppContext
import booksremote.LicenseRemoteDataSource
import booksremote.MyLibraryRemoteDataSource
import booksremote.PurchaseRemoteDataSource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.BookFilter
import com.evsanor.pressreader.android.core.catalog.booksFilter
import java.nio.file.Paths
import mapping.BooksLocalDataSource
import mapping.BooksRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BooksCatalogTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0, Paths.get("stubs/server/data"))
        AppContext.get().appPreferences.preferences.edit().putString(ApiSettings.KEY_BASE_URL, server.baseUrl()).commit()
        AppContext.get().serviceManager.services.add(Service().apply { name = "standin"; activationNumber = "A-1001"; isActive = true })
    }

    @After
    fun stopServer() = server.stop()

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
