package publications.hub

import androidx.lifecycle.m_2
import app.main.ResourceProvider
import app.results.SearchResult
import app.search2.LatestIssuesRepository
import app.search2.PublicationsSearchViewModel
import u4.n_2
import u4.v_2
import yt.a_2

class SearchViewModel(
    resourcesManager: ResourceProvider,
    private val searchRepository: PublicationsSearchViewModel,
) : v_2(), SearchFilterHost {
    private val resultsLiveData = n_2<SearchResult>()
    private val filterStateLiveData: n_2<FilterData> = n_2()
    /**
     * Lazy, so filters are read from the repository on first access, not at construction.
     */
    private val lazyResource = lazy {
        searchRepository.currentFilter.filters
    }
    override fun getResults(): n_2<SearchResult> = resultsLiveData
    override fun getFilterState(): m_2<FilterData> = filterStateLiveData

    private var disposables = a_2()
    private val throttle = LatestIssuesRepository(8, 2)

    /**
     * Besides the disposables, repository searches are cancelled and the throttle caches cleared
     * here.
     */
    override fun onCleared() {
        disposables.clear()
        searchRepository.cancelSearches()
        throttle.clearCaches()
    }
}
