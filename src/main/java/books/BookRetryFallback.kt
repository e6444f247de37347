/*
 * On any error, returns the stored license result of the local book; the error itself is not
 * passed on.
 */
package books

import library.LocalBook
import rx.Observable

class BookRetryFallback(val repository: BookRepository, val localBook: LocalBook) : (Throwable) -> Observable<Any> {
    override fun invoke(error: Throwable): Observable<Any> {
        return repository.getLicenseResult(localBook)
    }
}
