/*
 * View model that exposes search results and filter state as LiveData through the host interfaces.
 * When cleared, it stops its Rx subscriptions, cancels searches in the repository and clears the
 * throttle's caches.
 */
package publications.hub

import androidx.lifecycle.LiveData
import app.main.ResourceProvider
import app.results.SearchResult
import app.search2.LatestIssuesRepository
import app.search2.PublicationsSearchViewModel
import publications.hub.SearchFilterHost.FilterData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SearchViewModel(
    resourcesManager: ResourceProvider,
    private val searchRepository: PublicationsSearchViewModel,
) : ViewModel(), SearchFilterHost {
    private val resultsLiveData = MutableLiveData<SearchResult>()
    private val filterStateLiveData: MutableLiveData<FilterData> = MutableLiveData()
    private val lazyResource = lazy {
        searchRepository.currentFilter.filters
    }
    /**
     * Returns the mutable instance, so callers of getResults can set results, while getFilterState
     * exposes only a read-only view.
     */
    override fun getResults(): MutableLiveData<SearchResult> = resultsLiveData
    override fun getFilterState(): LiveData<FilterData> = filterStateLiveData

    private var disposables = CompositeDisposable()
    private val throttle = LatestIssuesRepository(8, 2)

    override fun onCleared() {
        // clear disposes the current subscriptions but leaves the container able to accept new
        // ones.
        disposables.clear()
        searchRepository.cancelSearches()
        throttle.clearCaches()
    }
}
