/*
 * Merges a fetched page of books into the hub's item list. Each Books section is rebuilt with its
 * existing single-book entries followed by the new books, while every other section is kept as is.
 * The merged list is then published to hubState as a success.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.BooksStyle
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import app.main.Resource
import kotlin.jvm.internal.Lambda

class MergeBooksLambda constructor(
    private val hubItems: List<HubItemView<*>>,
    private val viewModel: PublicationsHubViewModel
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(result: Any?) {
        result as BookPagedResult
        // If no section is a Books section, the same items are republished unchanged.
        val newItems: List<HubItemView<*>> = hubItems.map { original ->
            if (original is HubItemView.Books) {
                val hasNextPage = result.nextPageToken != null
                // filterIsInstance drops the old Loader entry, so only one trailing Loader remains
                // after merging.
                val items: List<HubItem> = original.items.filterIsInstance<HubItem.SingleBook>() +
                        result.items.map {
                            // Each Book becomes a Publication with only cid, title and the book
                            // type set.
                            HubItem.SingleBook(com.evsanor.pressreader.android.core.catalog.Publication().also { p -> p.cid = it.id; p.title = it.title; p.publicationType = com.evsanor.pressreader.android.core.catalog.Publication.PublicationType.Book })
                        } + if (hasNextPage) listOf(HubItem.Loader) else emptyList()
                HubItemView.Books(
                    items = items,
                    style = BooksStyle.create(),
                    nextPageToken = result.nextPageToken,
                    standout = original.standout
                )
            } else {
                original
            }
        }
        viewModel.hubState.value = Resource.Success(newItems, false)
    }
}
