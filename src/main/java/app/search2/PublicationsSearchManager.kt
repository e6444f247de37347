/*
 * Owns the publications search state: queries passed to search go through a PublishProcessor, are
 * debounced and reach SearchQueryHandler2 on the main thread. resultState starts Empty and is
 * written by the success, load-more and error callbacks, each only while its own Loading request
 * is still current. The catalog repository is created on first use and shared by the result
 * mappers.
 */
package app.search2

import app.catalog.titles.CatalogService
import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import com.google.gson.Gson
import app.main.Resource
import app.paging.PageConfig
import app.paging.SearchPager
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchManager {
    var searchDisposable: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null
    var sortDisposable: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null
    val queries = io.reactivex.rxjava3.processors.PublishProcessor.create<PublicationsSearchQuery>()
    /**
     * Built on first access of value and reused afterwards; the mappers cast value to
     * CatalogRepository.
     */
    val lazyCatalog = lazy {
        CatalogRepository(CatalogService(AppContext.getInstance().context, Gson()))
    }
    var subscription: io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>
    val pageLoader = SearchPager(PageConfig(18))
    var filter: NewspaperFilter = NewspaperFilters.createDefault()
    val resultState = androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>>().apply {
        setValue(Resource.Empty())
    }
    var sorting = SearchPager.Sorting.Relevance

    /**
     * onBackpressureLatest keeps only the newest query when downstream lags, and debounce emits
     * only after 300 ms without a newer query, e.g. typing "ne" then "new" within 300 ms searches
     * only "new".
     */
    init {
        // Queries are debounced and handled on the main thread
        subscription = queries.onBackpressureLatest()
            .debounce(300L, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SearchQueryHandler2(this)) as io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>
    }

    /**
     * Disposes and nulls each held search, so a repeat call does nothing; sorting work is
     * cancelled first.
     */
    fun disposeSearches() {
        sortDisposable?.let {
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it)
            sortDisposable = null
        }
        searchDisposable?.let {
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it)
            searchDisposable = null
        }
    }

    /**
     * Resets the filter in every case and returns true only when resultState had to change to
     * Empty.
     */
    fun resetToLoading(): Boolean {
        filter = NewspaperFilters.createDefault()
        if (resultState.value !is Resource.Empty) {
            resultState.setValue(Resource.Empty())
            return true
        }
        return false
    }

    /**
     * Only enqueues the query; the sorting argument goes into the query, not into the sorting
     * field.
     */
    fun search(query: String, sorting: SearchPager.Sorting) {
        queries.onNext(PublicationsSearchQuery(query, sorting))
    }
}
