/*
 * Appends a newly fetched page of books to the books already shown, publishes the combined list as
 * a success on the search view model, and then stores the page token for the next request.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import app.main.Resource
import kotlin.jvm.internal.Lambda

class MergeBookPageLambda constructor(
    private val books: List<Book>?,
    private val viewModel: SearchViewModel2
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(result: Any?) {
        result as BookPagedResult
        // Earlier books come first, so page order is kept; a null earlier list starts from empty.
        val newBooks = mutableListOf<Book>()
        books?.let { newBooks.addAll(it) }
        newBooks.addAll(result.items)
        val bookLiveData = viewModel.bookResults
        // If bookResults has no current value, the let is skipped and null is set.
        bookLiveData.setValue(bookLiveData.value
            ?.let {
                Resource.Success(
                    data = newBooks,
                    refreshing = result.nextPageToken != null
                )
            })
        viewModel.nextPageToken = result.nextPageToken
    }
}
