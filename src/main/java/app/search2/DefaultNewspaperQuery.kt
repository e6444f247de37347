/*
 * Turns a list of services into a single that yields the catalog's publications for them, sorted.
 * A non-empty list builds a filter of type All with every listed service but only the given
 * service visible. The catalog lookup runs through NewspaperListMapper wrapping
 * NewspaperListFilter, which applies the filter's sort.
 */
package app.search2

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.FilterType
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType

internal class DefaultNewspaperQuery(private val service: Service, private val repository: CatalogStateHolder) : (MutableList<Service>) -> io.reactivex.rxjava3.core.Single<*> {
    override fun invoke(list: MutableList<Service>): io.reactivex.rxjava3.core.Single<*> {
        return if (list.isNotEmpty()) {
            // The sort is taken from the first default configuration section of type Categories.
            // If there is no such section, or it has no sort, Rate is used.
            val filter = NewspaperFilter(
                    type = FilterType.All,
                    title = "",
                    sort = PubHubConfiguration.default.items.firstOrNull { section -> section.type in listOf(Type.Categories) }?.sort?.toNewspaperFilterSortType()
                            ?: SortType.Rate,
                    services = list,
                    visibleServices = listOf(service)
            )
            // The catalog filter call sits inside fromCallable, so it runs only on subscription,
            // on whatever scheduler the subscriber chooses.
            io.reactivex.rxjava3.internal.operators.single.SingleMap(io.reactivex.rxjava3.core.Single.fromCallable { app.inject.AppContext.get().catalog.filter(filter).toMutableList() }, NewspaperListMapper(NewspaperListFilter(filter)))
        } else {
            // With no services there is nothing to query, so an empty list is emitted at once and
            // the catalog is not read.
            io.reactivex.rxjava3.core.Single.just(emptyList<Publication>())
        }
    }
}
