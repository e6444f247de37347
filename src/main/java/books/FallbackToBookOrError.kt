/*
 * Recovers from an error with the stored license result of the local book. With no local book, the
 * original error is re-emitted.
 */
package books

import library.LocalBook
import rx.Observable

class FallbackToBookOrError(val localBook: LocalBook?, val repository: BookRepository) : (Throwable) -> Observable<Any> {
    override fun invoke(error: Throwable): Observable<Any> {
        return localBook?.let { repository.getLicenseResult(it) } ?: Observable.error(error)
    }
}
