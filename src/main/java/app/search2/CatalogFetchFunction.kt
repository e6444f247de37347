/*
 * Picks where a filter's catalog comes from. When a refresh is pending, it emits the publications
 * it already holds, as that same list instance. Otherwise it fetches through the cache's lazily
 * created service and maps the result with a FilterCatalogMapper built for the same filter.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication

class CatalogFetchFunction(
    val publications: List<Publication>,
    val repository: CatalogCache,
    val filter: NewspaperFilter,
) : (Boolean) -> io.reactivex.rxjava3.core.Single<List<Publication>> {
    override fun invoke(pendingRefresh: Boolean): io.reactivex.rxjava3.core.Single<List<Publication>> {
        return if (pendingRefresh) {
            io.reactivex.rxjava3.core.Single.just(publications)
        } else {
            val catalog = repository.lazyService.value.fetchCatalog(filter)
            val mapper = FilterCatalogMapper(filter)
            io.reactivex.rxjava3.internal.operators.single.SingleMap(catalog) { mapper(it) }
        }
    }
}
