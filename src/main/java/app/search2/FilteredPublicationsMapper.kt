/*
 * Maps publication hits to a search result for a given filter by looking each hit up in the
 * owner's catalog repository.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import app.hits.PublicationHit
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.CatalogRepository

class FilteredPublicationsMapper(
    private val filter: NewspaperFilter,
    private val owner: PublicationsSearchManager
) : (List<PublicationHit>) -> PublicationsSearchResult {
    override fun invoke(publications: List<PublicationHit>): PublicationsSearchResult {
        // Hits the catalog cannot find are skipped, so three hits with one unknown id yield two
        // newspapers; the lookup's first argument is always null.
        val newspapers = publications.mapNotNull {
            (owner.lazyCatalog.value as CatalogRepository).findPublication(null, it.id)
        }
        // Only the newspapers slot is filled; the three list slots after it are empty and the last
        // two are null.
        return PublicationsSearchResult(
            filter,
            Resource.Success(newspapers, false),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null
        )
    }
}
