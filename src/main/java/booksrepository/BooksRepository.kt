// BooksRepository: the books catalogue, licences, purchases, the user's library and the banner books.
package booksrepository

import app.main.Resource
import bookaccess.BookAccess
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.pressreader.android.core.catalog.books.data.model.BooksId
import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import com.evsanor.pressreader.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import io.reactivex.Single
import library.LocalBook

/**
 * Its calls return RxJava 2 Singles, which BookRepository turns into plain values with blockingGet
 * inside its own Rx 1 and Rx 3 chains.
 */
interface BooksRepository {
    /**
     * When preferPreview is true the preview's licence is asked for, else the full content's;
     * BookRepository passes its isSample here.
     */
    fun loadLicense(book: Book, preferPreview: Boolean): Single<License>
    fun clear()
    fun loadBooksByIds(booksId: BooksId): Single<List<Book>>
    fun loadBook(bookId: String): Single<Book>
    fun purchase(bookPurchaseProduct: BookPurchaseProduct): Single<Unit>
    fun renewLicense(book: Book): Single<BookRenewLicense>
    /**
     * Answered at once, with no Single; the stored book may be null.
     */
    fun hasLicense(compareBook: LocalBook?): Boolean
    fun loadMyLibrary(): Single<List<MyLibraryBookSingleItem>>
    /**
     * Takes the stored book rather than an id.
     */
    fun removeFromMyLibrary(myLibraryBookItem: LocalBook): Single<Unit>
    fun searchBooks(query: String, pageSize: Int, prn: String?): Single<BookPagedResult>

    /** The books search in its page-token form: a null token asks for the first page. */
    fun search(query: String, maxResults: Int, pageToken: String?): Single<BookPagedResult> =
        searchBooks(query, maxResults, pageToken)
    /**
     * Whether books can be offered, answered asynchronously.
     */
    fun isBooksAvailable(): Single<Boolean>
    /**
     * The book may be null; BookRepository.openWithAccessCheck treats only a Granted answer as
     * access.
     */
    fun loadBookAccess(book: Book?): Single<BookAccess>
    fun loadBooks(newspaperFilter: NewspaperFilter, prn: String?, pageSize: Int): Single<BookPagedResult>
    /**
     * Hands the featured page to the callback instead of returning a Single; getFeatured gives its
     * state as a Resource.
     */
    fun loadFeatured(loadCompletion: (BookPagedResult) -> Unit)
    /**
     * Returns nothing; the books it loads are read through getBannerBooks.
     */
    fun loadBooksForBannerSync()
    fun getBannerBooks(): List<Book>
    fun getFeatured(): Resource<BookPagedResult>
}
