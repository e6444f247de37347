// BookRepository: opens books: finds the stored copy, asks the books back end for a licence, and reports failures.
package books

import android.app.Activity
import android.widget.Toast
import booksrepository.BooksRepository
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookRenewLicense
import com.ft.ftepaper.android.R
import library.LocalBook
import rx.Observable
import storage.ItemStorage
import android.os.Handler
import android.os.Looper
import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import rx.schedulers.Schedulers
import java.io.File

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

    /** Makes the stored copy's folder ready for the content; a book not stored yet gets one when saved. */
    fun prepareBook(book: Book, isSample: Boolean): Observable<Any> =
        Observable.fromCallable { findLocalBook(book)?.let { File(it.getStoragePath()).mkdirs() }; Unit }

    /**
     * Renews the stored book's licence (or takes the renewal answer given) and reads the licence
     * again; a failure marks the book renewFailed.
     */
    fun renewLicense(localBook: LocalBook, renewal: BookRenewLicense?): Observable<Any> =
        Observable.fromCallable<Any> {
            val book = localBook.book ?: throw IllegalStateException("No stored book")
            val answer = renewal ?: booksRepository.renewLicense(book).blockingGet()
            BookLicenseResult(booksRepository.loadLicense(book, localBook.isSample).blockingGet(), answer)
        }.onErrorResumeNext { e: Throwable -> RenewFailureHandler(localBook)(e) }

    fun applyLicense(localBook: LocalBook, license: License, isSample: Boolean) {
        localBook.license = license
        localBook.isSample = isSample
    }

    /** Tells the library's listeners that the stored book changed. */
    fun refreshBook(localBook: LocalBook) {
        bus.EventBus.instance.post(downloads.LibraryEvents.Updated())
    }

    /**
     * Obtains the book's licence, replaces a stored sample on a full open, saves the book with its
     * licence and hands the result to onOpen on the main thread; a failure is shown to the user.
     */
    @Suppress("UNCHECKED_CAST")
    fun openBook(book: Book?, isSample: Boolean, activity: Activity, fragment: RouterFragment, onOpen: (BookDetailsResult) -> Unit, disposables: CompositeDisposable) {
        if (book == null) return
        val main = Handler(Looper.getMainLooper())
        val subscription = BookOpenFlow(this, isSample)(book)
            .doOnNext { SampleRemover(isSample, this)(it as Pair<Book, Any>) }
            .flatMap { BookSaveAction(this, isSample)(it as Pair<Book, BookLicenseResult>) }
            .map { BookDetailsMapper(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { main.post(it) })
            .subscribe({ onOpen(it) }, { handleError(activity, fragment, it) })
        disposables.add(Disposable.fromAction { subscription.unsubscribe() })
    }

    /**
     * Checks the user's access to the book, then opens it through BookActionHandler: the full book
     * when access is granted, else the sample (a book not stored yet opens as a sample).
     */
    fun openWithAccessCheck(book: Book, activity: Activity, fragment: RouterFragment, disposables: CompositeDisposable) {
        val localBook = findLocalBook(book) ?: LocalBook(book, null).apply { isSample = true }
        disposables.add(io.reactivex.rxjava3.core.Single.fromCallable { booksRepository.loadBookAccess(book).blockingGet() }
            .map<Any> { if (it is bookaccess.BookAccess.Granted) access.AccessState.Granted() else access.AccessState.Denied }
            .onErrorReturn(ErrorLogger)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { state -> BookActionHandler(localBook, this, activity, fragment, disposables)(state as access.AccessState) })
    }

    /** Tells the user the book could not be opened, with the reason. */
    fun handleError(activity: Activity, fragment: RouterFragment, error: Throwable) {
        Toast.makeText(activity, activity.getString(R.string.book_open_failed, error.message ?: ""), Toast.LENGTH_LONG).show()
    }
}
