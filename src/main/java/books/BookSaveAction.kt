/*
 * Persists a book with its license. An existing local copy is updated in storage; otherwise a new
 * local book is inserted and added to the library. It then emits that book paired with the license
 * result.
 */
package books

import books.BookRepository.BookLicenseResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import app.inject.AppContext
import library.LocalBook
import rx.Observable
import storage.ItemStorage

class BookSaveAction(val repository: BookRepository, val isSample: Boolean) : (Pair<Book, BookLicenseResult>) -> Observable<Pair<LocalBook, BookLicenseResult>> {
    override fun invoke(bookLicensePair: Pair<Book, BookLicenseResult>): Observable<Pair<LocalBook, BookLicenseResult>> {
        val book = bookLicensePair.first
        val result = bookLicensePair.second
        val repo = repository
        val license = result.license
        val sample = isSample
        val localBook = repo.findLocalBook(book)
            ?.apply {
                repo.applyLicense(this, license, sample)
                repo.refreshBook(this)
                ItemStorage.update(this)
            }

        // By precedence, the apply block belongs to the new LocalBook only, so a copy found above
        // is not updated a second time.
        val savedBook = localBook ?: LocalBook(book, license)
            .apply {
                repo.applyLicense(this, license, sample)
                repo.refreshBook(this)
                // The id returned by insert is kept on the book so later updates target the same
                // record.
                databaseId = ItemStorage.insert(this)
                AppContext.get().library().add(this, false)
            }

        return Observable.just(savedBook).map(PairMapFunction(BookPairMapper(result)))
    }
}
