// MyLibraryViewModelFactory: builds the library's view model on the books repository and the app's one library catalog.
package app.mylibrary.ui

import am.DeleteMyLibraryItemsUseCase
import am.MyLibraryBooksSource
import am.UpdateMyLibraryBookItemsCatalog
import am.UpdateSponsoredBooksUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.books.DefaultBooksRepository
import app.catalog.callbacks.MyLibraryViewModel
import app.xml.MyLibraryCatalog
import books.BookRepository
import mapping.BooksLocalDataSource
import mapping.BooksRemoteDataSource
import booksremote.LicenseRemoteDataSource
import booksremote.MyLibraryRemoteDataSource
import booksremote.PurchaseRemoteDataSource

class MyLibraryViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create builds a new repository, and that one instance is shared by BookRepository,
        // the view model and MyLibraryBooksSource.
        val books = DefaultBooksRepository(BooksRemoteDataSource(), BooksLocalDataSource(), LicenseRemoteDataSource(),
            PurchaseRemoteDataSource(), MyLibraryRemoteDataSource())
        // The returned model is always MyLibraryViewModel whatever modelClass asks for, so this
        // factory should only be asked for that class. All three use cases and the model get the
        // shared catalog, so they act on the same titles.
        return MyLibraryViewModel(BookRepository(books), books, DeleteMyLibraryItemsUseCase(catalog), UpdateSponsoredBooksUseCase(catalog),
            UpdateMyLibraryBookItemsCatalog(catalog, MyLibraryBooksSource(books)), catalog) as T
    }

    /**
     * Because the companion holds the catalog, it outlives each view model built here.
     */
    companion object {
        /** The library's titles, one catalog for the whole app. */
        val catalog = MyLibraryCatalog()
    }
}
