/*
 * Loads the first page of books for a filter, or emits an empty result without calling the
 * repository when books are unavailable.
 */
package app.books

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single

internal class BookPagesLoader(
    private val repository: DefaultBooksRepository,
    private val filter: NewspaperFilter
) : (Boolean) -> Single<BookPagedResult> {

    val pageSize = 20

    override fun invoke(isBooksAvailable: Boolean): Single<BookPagedResult> =
        if (isBooksAvailable) {
            // Passes no book id and the fixed page size of 20.
            repository.loadBooks(filter, null, pageSize)
        } else {
            // Emits a default BookPagedResult as a success rather than an error, so downstream
            // chains still continue.
            Single.just(BookPagedResult())
        }
}
