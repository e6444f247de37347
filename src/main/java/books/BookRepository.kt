// BookRepository: opens books: finds the stored copy, asks the books back end for a licence, and reports failures.
package books

import android.app.Activity
import android.widget.Toast
import booksrepository.BooksRepository
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import com.ft.ftepaper.android.R
import library.LocalBook
import rx.Observable
import storage.ItemStorage

class BookRepository(val booksRepository: BooksRepository) {

    /** A licence, with the renewal answer when it came from a renewal. */
    class BookLicenseResult(val license: License, val renewal: BookRenewLicense?)

    /** A stored book ready to open, with its licence result. */
    class BookDetailsResult(val localBook: LocalBook, val licenseResult: BookLicenseResult)

    fun findLocalBook(book: Book): LocalBook? = ItemStorage.find(book.getCid())

    /**
     * Asks the back end for the licence of the book's preview when isSample, else of its full
     * content.
     */
    fun requestLicense(book: Book, isSample: Boolean): Observable<Any> =
        Observable.fromCallable { BookLicenseResult(booksRepository.loadLicense(book, isSample).blockingGet(), null) }

    /** The licence stored with the book. */
    fun getLicenseResult(localBook: LocalBook): Observable<Any> {
        val license = localBook.license ?: return Observable.error(IllegalStateException("No stored license"))
        return Observable.just(BookLicenseResult(license, null))
    }

    /** Tells the user the book could not be opened, with the reason. */
    fun handleError(activity: Activity, fragment: RouterFragment, error: Throwable) {
        Toast.makeText(activity, activity.getString(R.string.book_open_failed, error.message ?: ""), Toast.LENGTH_LONG).show()
    }
}
