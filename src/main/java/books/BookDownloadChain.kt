/*
 * After the book is prepared, requests a license. If that request fails, it falls back to the
 * local book's stored license result, or re-emits the error when there is no local book.
 */
package books

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import library.LocalBook
import rx.Observable

class BookDownloadChain(
    val repository: BookRepository,
    val book: Book,
    val isSample: Boolean,
    val localBook: LocalBook?
) : (Unit) -> Observable<Any> {
    /**
     * The Unit passed in by the previous step carries no data.
     */
    override fun invoke(unit: Unit): Observable<Any> {
        val mappingObservable =
            repository.requestLicense(book, isSample).onErrorResumeNext { e: Throwable -> FallbackToBookOrError(localBook, repository)(e) }
        return mappingObservable
    }
}
