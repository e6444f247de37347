package app.search2

import app.inject.AppContext
import app.main.Resource
import app.paging.PageConfig
import app.paging.SearchPager
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchManager {
    var searchDisposable: du.g_2<*>? = null
    var sortDisposable: du.g_2<*>? = null
    val queries = ru.b_2<PublicationsSearchQuery>()
    /**
     * The catalog is fetched on first use; both mappers cast it to CatalogStore.
     */
    val lazyCatalog = lazy {
        AppContext.getInstance().getCatalog()
    }
    var subscription: mu.c_2
    /**
     * Page size 18 must stay equal to the full-page check in PublicationsLoadMoreCheck.
     */
    val pageLoader = SearchPager(PageConfig(18))
    var filter: NewspaperFilter = NewspaperFilters.createDefault()
    val resultState = u4.n_2<Resource<PublicationsSearchResult>>().apply {
        k(Resource.Empty())
    }
    var sorting = SearchPager.Sorting.Relevance

    init {
        // Queries are debounced and handled on the main thread
        subscription = fu.x(queries)
            .e(300L)
            .p(su.a_2.b)
            .j(xt.a_2.a())
            .k(SearchQueryHandler2(this)) as mu.c_2
    }

    /**
     * Each field is cleared after disposal, so a second call does nothing.
     */
    fun disposeSearches() {
        sortDisposable?.let {
            au.b_2.dispose(it)
            sortDisposable = null
        }
        searchDisposable?.let {
            au.b_2.dispose(it)
            searchDisposable = null
        }
    }

    /**
     * filter is always reset; returns true only when the state was not already Empty and so
     * changed.
     */
    fun resetToLoading(): Boolean {
        filter = NewspaperFilters.createDefault()
        if (resultState.d() !is Resource.Empty) {
            resultState.k(Resource.Empty())
            return true
        }
        return false
    }

    fun search(query: String, sorting: SearchPager.Sorting) {
        queries.q(PublicationsSearchQuery(query, sorting))
    }
}
