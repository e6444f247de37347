/*
 * Picks the publication source. With useAll true it emits the given items unchanged. Otherwise it
 * loads publications from the owner's issue service and maps the loaded list through
 * FilterListMapper, using the same filter.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import ng.FunctionAdapter
import io.reactivex.rxjava3.core.Observable

class CatalogSourceSelector(val items: MutableList<Publication>?, val owner: LatestIssuesRepository, val filter: NewspaperFilter) : (Boolean) -> Observable<*> {
    override fun invoke(useAll: Boolean): Observable<*> {
        val source = if (useAll) Observable.just(items) else ObservableMap(owner.issueService.value.loadPublications(filter), FunctionAdapter(FilterListMapper(filter), 1))
        return source
    }
}
