/*
 * Runs an issue search for the query text and routes its results and errors to the view model
 * through consumer functions.
 */
package app.search2

import app.catalog.SearchService
import app.main.Resource
import network.ArticleSearch

class SearchQueryHandler(
    private val owner: PublicationsSearchViewModel2
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        // A null or empty query clears prior work and sets articlesResult to Empty without
        // searching.
        if (query.isNullOrEmpty()) {
            owner.issueDatesTrigger.clear()
            owner.articlesResult.setValue(Resource.Empty())
            return
        }
        // issueDatesTrigger.clear() runs on both paths, before any new search starts.
        owner.issueDatesTrigger.clear()
        // Each hit is wrapped as ArticleSearch.Item; onTerminateDetach drops references once the
        // search ends, and results arrive on the main thread.
        val search = SearchService.search(query, 4, 8).map { it.map(ArticleSearch::Item) }
            .onTerminateDetach()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            SuccessResultFunction(owner),
            ErrorMessageFunction(owner)
        )
        search.subscribe(observer)
        // The observer is added to issueDatesTrigger so the next call's clear() reaches it.
        owner.issueDatesTrigger.add(observer)
    }
}
