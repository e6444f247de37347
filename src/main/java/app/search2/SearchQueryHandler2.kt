/*
 * Handles a search query for PublicationsSearchManager. Empty text disposes the searches and
 * resets the owner to loading. New text or new sorting clones the owner's filter with the text and
 * service, sets a loading state and calls pageLoader.search. Results are mapped through
 * FilteredPublicationsMapper on the main thread. The observer is stored in the owner so the next
 * query can dispose it.
 */
package app.search2

import app.inject.AppContext
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import errors.ErrorConsumer

internal class SearchQueryHandler2(private val owner: PublicationsSearchManager) : (PublicationsSearchQuery) -> Unit {
    override fun invoke(query: PublicationsSearchQuery) {
        if (query.text.isEmpty()) {
            owner.disposeSearches()
            owner.resetToLoading()
        } else if (owner.filter.searchText != query.text || owner.sorting != query.sorting) {
            // Sorting is stored before the service check, so it is updated even when no search can
            // run.
            owner.sorting = query.sorting
            val queryText = query.text
            val service = owner.filter.services.let { if (it.isEmpty()) AppContext.get().serviceManager.currentService else it[0] }

            if (null != service) {
                val filter = owner.filter.clone().apply {
                    searchText = queryText
                    setService(service)
                }
                owner.filter = filter

                owner.disposeSearches()

                // Both consumers receive this loading state; it is null when the owner had no
                // state to derive it from.
                val loadingState = owner.resultState.value?.let { previous -> previous.toLoading() }
                loadingState?.let(owner.resultState::setValue)

                val search = io.reactivex.rxjava3.internal.operators.single.SingleMap(owner.pageLoader.search(service, queryText ?: "", 0, owner.sorting).onTerminateDetach(),
                        FilteredPublicationsMapper(filter, owner)::invoke)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ErrorConsumer(PublicationsLoadMoreCheck(owner, loadingState), 2),
                        ErrorConsumer(PublicationsSearchErrorFallback(owner, loadingState), 3))
                search.subscribe(observer)
                // Stored in the owner so that disposeSearches on the next query can cancel it.
                owner.searchDisposable = observer
            }
        }
    }
}
