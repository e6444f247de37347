/*
 * Appends newly found publications to an existing list, building a search result for the owner's
 * current filter from the hits the catalog can resolve and that are not already in baseList.
 */
package app.search2

import app.hits.PublicationHit
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogRepository as CatalogStore
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsResultMapper(
    private val baseList: List<Publication>,
    private val owner: PublicationsSearchManager
) : (List<PublicationHit>) -> PublicationsSearchResult {
    override fun invoke(publications: List<PublicationHit>): PublicationsSearchResult {
        // Hit ids the catalog cannot resolve are dropped.
        val newspapers = publications.mapNotNull {
            (owner.lazyCatalog.value as CatalogStore).findPublication(null, it.id)
        }
        val result = mutableListOf<Publication>()
        newspapers.forEach {
            // contains uses equals, so base [A, B] with hits resolving to [B, C] gives [A, B, C].
            if (!baseList.contains(it)) result.add(it)
        }
        // baseList keeps its order at the front and new items follow in hit order.
        val full = mutableListOf<Publication>().apply {
            addAll(baseList)
            addAll(result)
        }
        return PublicationsSearchResult(
            owner.filter,
            Resource.Success(full, false),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null
        )
    }
}
