/*
 * Stores a freshly loaded page as the data of the repository's featured result, then passes that
 * updated result to the callback.
 */
package app.books

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult

internal class BookResultUpdater(
    private val repository: DefaultBooksRepository,
    private val onResult: (Resource<BookPagedResult>) -> Unit
) : (BookPagedResult) -> Unit {

    override fun invoke(bookPagedResult: BookPagedResult) {
        repository.featuredResult =
            repository.featuredResult.withData(bookPagedResult)
        // Reads the field again after the assignment, so the callback receives the result holding
        // the new page.
        onResult(repository.featuredResult)
    }
}
