// AuthorizationFragment: the licence step of a stored sample opened as the full book; it asks for
// the full book's licence, with no fallback to the stored sample's.
package books

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import rx.Observable

class AuthorizationFragment(val repository: BookRepository, val book: Book, val isSample: Boolean) : (Any) -> Observable<Any> {
    override fun invoke(prepared: Any): Observable<Any> = repository.requestLicense(book, isSample)
}
