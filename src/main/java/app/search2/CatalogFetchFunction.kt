package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication

class CatalogFetchFunction(
    val publications: List<Publication>,
    val repository: CatalogRepository,
    val filter: NewspaperFilter,
) : (Boolean) -> wt.u_2<List<Publication>> {
    override fun invoke(pendingRefresh: Boolean): wt.u_2<List<Publication>> {
        // When a refresh is pending, the catalog is not fetched and the held publications list is
        // used instead.
        return if (pendingRefresh) {
            wt.u_2.r(publications)
        } else {
            val catalog = repository.lazyService.value.fetchCatalog(filter)
            val mapper = FilterCatalogMapper(filter)
            ju.s_2(catalog) { mapper(it) }
        }
    }
}
