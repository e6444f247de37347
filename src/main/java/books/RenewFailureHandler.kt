/*
 * On a failed renewal, flags the local book, saves it and posts a library update event. It then
 * emits RenewBookFailedException in place of the original error.
 */
package books

import com.evsanor.pressreader.android.core.catalog.books.data.exception.RenewBookFailedException
import downloads.LibraryEvents
import bus.EventBus as AppEventBus
import library.LocalBook
import rx.Observable
import storage.ItemStorage

class RenewFailureHandler(val localBook: LocalBook) : (Throwable) -> Observable<Any> {
    override fun invoke(error: Throwable): Observable<Any> {
        localBook.renewFailed = true
        ItemStorage.update(localBook)
        AppEventBus.instance.post(LibraryEvents.Updated())
        return Observable.error(RenewBookFailedException())
    }
}
