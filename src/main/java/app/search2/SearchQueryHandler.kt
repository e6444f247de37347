package app.search2

import app.catalog.SearchService
import app.main.Resource

class SearchQueryHandler(
    private val owner: PublicationsSearchViewModel2
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        // A null or empty query clears articlesResult instead of searching.
        if (query.isNullOrEmpty()) {
            owner.issueDatesTrigger.d()
            owner.articlesResult.k(Resource.Empty())
            return
        }
        // issueDatesTrigger.d() runs on both paths, before any new search starts.
        owner.issueDatesTrigger.d()
        val search = SearchService.search(query, 8)
            .x()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
            SuccessResultFunction(owner),
            FailureResultFunction(owner)
        )
        search.c(observer)
        owner.issueDatesTrigger.b(observer)
    }
}
