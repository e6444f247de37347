/*
 * Supplies a BooksRepository that holds no books. Loads finish with empty lists or default paged
 * results, calls that need a real book, license or purchase fail with a "Not supported." error,
 * and commands do nothing. Both fields start empty and are never reassigned, so getFeatured and
 * getBannerBooks always return empty values. isBooksAvailable always reports false.
 */
package app.books

import app.main.Resource
import bookaccess.BookAccess
import booksrepository.BooksRepository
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

class EmptyBookRepository : BooksRepository {
    private var books: List<Book> = emptyList()
    private var bookPages: Resource<BookPagedResult> = Resource.Empty()

    override fun loadMyLibrary(): Single<List<MyLibraryBookSingleItem>> {
        return Single.just(emptyList())
    }

    override fun loadBooksByIds(booksId: BooksId): Single<List<Book>> {
        return Single.just(emptyList())
    }

    /**
     * Fails instead of emitting a default License, so subscribers must handle onError.
     */
    override fun loadLicense(book: Book, renew: Boolean): Single<License> {
        return Single.error(Exception("Not supported."))
    }

    override fun loadBooks(
        filter: NewspaperFilter,
        bookId: String?,
        limit: Int
    ): Single<BookPagedResult> {
        return Single.just(BookPagedResult())
    }

    override fun getFeatured(): Resource<BookPagedResult> = bookPages

    override fun clear() {}

    override fun loadBook(bookId: String): Single<Book> {
        return Single.error(Exception("Not supported."))
    }

    /**
     * Never invokes loadCompletion, so code waiting on that callback gets no result.
     */
    override fun loadFeatured(loadCompletion: (BookPagedResult) -> Unit) {}

    /**
     * No item counts as licensed, including a null one.
     */
    override fun hasLicense(myLibraryBookItem: LocalBook?): Boolean = false

    override fun purchase(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        return Single.error(Exception("Not supported."))
    }

    override fun isBooksAvailable(): Single<Boolean> = Single.just(false)

    override fun getBannerBooks(): List<Book> = books

    override fun loadBooksForBannerSync() {}

    /**
     * Reports success even though nothing is stored to remove.
     */
    override fun removeFromMyLibrary(myLibraryBookItem: LocalBook): Single<Unit> =
        Single.just(Unit)

    override fun renewLicense(book: Book): Single<BookRenewLicense> {
        return Single.error(Exception("Not supported."))
    }

    /**
     * Ignores the query, limit and continuation token and emits one empty page.
     */
    override fun searchBooks(
        query: String,
        limit: Int,
        continuationToken: String?
    ): Single<BookPagedResult> {
        return Single.just(BookPagedResult())
    }

    override fun loadBookAccess(book: Book?): Single<BookAccess> {
        return Single.error(Exception("Not supported."))
    }
}
