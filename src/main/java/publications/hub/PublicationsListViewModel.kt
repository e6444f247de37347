package publications.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import featured.FeaturedContentRepository
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import app.search2.LatestIssuesRepository
import app.search2.PublicationsSearchViewModel
import booksrepository.BooksRepository
import promo.CoBrandingInfo
import cobranding.GetCoBrandingUseCases
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import gj.AppConfiguration
import kotlin.Pair
import kotlinx.coroutines.launch

class PublicationsListViewModel(
    val booksRepository: BooksRepository,
    val resourcesManager: ResourceProvider,
    val getCoBrandingUseCases: GetCoBrandingUseCases,
    val searchRepository: PublicationsSearchViewModel,
    val featuredContentRepository: FeaturedContentRepository,
    appConfiguration: AppConfiguration
) : BaseFilterViewModel() {

    var filter: NewspaperFilter? = null

    var serviceTitle: String? = null

    lateinit var searchResult: LiveData<Resource<SearchResult>>

    var lastQuery: String? = null

    var disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The region is read once, on first access; later changes to the search filter are not seen.
     */
    val regionLazy = lazy { searchRepository.currentFilter.region }

    var serviceCode = ""

    val bookLoader = LatestIssuesRepository()

    val searchState = MutableLiveData<Resource<SearchResult>>()

    val coBrandingState = MutableLiveData<CoBrandingInfo>()

    var hideSubscribed: Boolean? = null

    var hasFreeAccess: Boolean? = null

    init {
        // A plain search's results, with the featured documents first.
        searchResult = androidx.lifecycle.MediatorLiveData<Resource<SearchResult>>().apply {
            addSource(searchRepository.results.map(HubItemsMapper(this@PublicationsListViewModel))) { value = it }
            // Book and collection filters publish to searchState.
            addSource(searchState) { value = it }
        }
    }

    /** The filter this list shows (an empty one before a filter is applied). */
    override val currentFilter: NewspaperFilter
        get() = filter ?: NewspaperFilter()

    /** Told when the screen may go on to its next step. */
    val navigationEvents = MutableLiveData<Void>()

    /** Sets the list's filter (a plain search takes the filter's text as its query). */
    fun applyFilter(filter: NewspaperFilter, haveIssues: Boolean, onlyTitles: Boolean) {
        // The same filter again (the list's view coming back) keeps the results it has.
        val changed = this.filter != filter
        this.filter = filter
        hasFreeAccess = haveIssues
        hideSubscribed = onlyTitles
        serviceTitle = filter.title
        searchRepository.currentFilter = filter
        if (changed) search(filter.searchText ?: "")
    }

    /**
     * Disposes pending book loads, cancels searches and clears the issue loader's caches once the
     * view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        searchRepository.cancelSearches()
        bookLoader.clearCaches()
    }

    fun toHubItems(resource: Resource<List<Publication>>): List<HubItemView<*>> {
        // Null data gives an empty list. Both flags are true unless hideSubscribed is exactly
        // true, so null counts as false.
        return resource.data?.map {
            HubItemView.Publication(
                HubItem.Newspaper(
                    publication = it,
                    isSubscribed = hideSubscribed != true,
                    master = hideSubscribed != true
                )
            )
        } ?: emptyList()
    }

    fun getServiceAndFilter(): Pair<Service, String>? {
        // Returns null without a selected service.
        val service: Service = AppContext.instance().serviceManager.currentService ?: return null
        // Without collection ids the single collectionId is used, and null returned if it is
        // missing; ids 3 and 7 join to "3,7".
        val serviceFilter = if (filter?.cids.isNullOrEmpty()) filter?.cid ?: return null else filter?.cids?.joinToString(",") ?: ""
        return Pair(service, serviceFilter)
    }

    fun isBookFilter() = filter?.publicationType == Publication.PublicationType.Book

    /**
     * True for either a single collection id or a non-empty id list.
     */
    fun hasCollectionFilter() = filter?.cid != null || !filter?.cids.isNullOrEmpty()

    /**
     * Loads the books page starting at [query] (the first page when null) for the current filter
     * and publishes the loading, result or error state to [searchState].
     */
    fun searchBooks(query: String?) {
        // Captured before Loading replaces it, so a later page can reuse the earlier filters.
        val previousSearchResult = searchState.value
        searchState.value = Resource.Loading()
        var observer: io.reactivex.internal.observers.ConsumerSingleObserver<BookPagedResult>? = null
        // With no filter nothing is requested and only Loading is published.
        filter?.let { filter ->
            val single = booksRepository.loadBooks(filter, query, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val resultHandler = SearchResultHandler(query, previousSearchResult, this)
            val errorHandler = ErrorHandler(query, this)
            observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                io.reactivex.functions.Consumer<BookPagedResult> { resultHandler.invoke(it) },
                io.reactivex.functions.Consumer<Throwable> { errorHandler.invoke(it) }
            )
            single.subscribe(observer)
        }
        // Added to disposables so onCleared cancels an unfinished load.
        observer?.let { disposables.add(it) }
    }

    class SearchResultHandler(
        val query: String?,
        val resource: Resource<SearchResult>?,
        val host: PublicationsListViewModel
    ) : Function1<BookPagedResult, Unit> {
        override fun invoke(bookPagedResult: BookPagedResult) {
            val hasMore = bookPagedResult.nextPageToken != null
            //Append a loader item when another page is available
            val dataList = bookPagedResult.items
            val modelBook = dataList.map { HubItemView.Book(it) } +
                    (if (hasMore) listOf(HubItemView.Loader()) else emptyList())
            //Previous search results
            val prevResult = resource as? Resource.Success<SearchResult>
            //The first page takes its filters from the aggregates, later pages keep the previous ones
            val languages = if(query == null) bookPagedResult.metadata?.aggregates?.languages ?: emptyList() else prevResult?.data?.languages ?: emptyList()
            val categories = if(query == null) bookPagedResult.metadata?.aggregates?.categories ?: emptyList() else prevResult?.data?.bookCategories ?: emptyList()
            //The current filter may be null
            host.filter?.let { filter ->
                val searchResult = SearchResult(
                    filter,
                    modelBook,
                    emptyList(),
                    emptyList(),
                    languages,
                    null,
                    null,
                    categories,
                    if(query == null) 0 else bookPagedResult.items.size
                )
                host.searchState.value = Resource.Success(searchResult, false)
                //Load the co-branding configuration
                host.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { LoadCoBrandingCoroutine(host)() }
            }
            //Remember where the next page starts
            host.lastQuery = bookPagedResult.nextPageToken
        }

    }

    class ErrorHandler(val query: String?, val host: PublicationsListViewModel): Function1<Throwable, Unit>{
        override fun invoke(error: Throwable) {
            // A missing message becomes an empty string; lastQuery goes back to the page start
            // that failed.
            host.searchState.value = Resource.Error(error.message ?: "", true)
            host.lastQuery = query
        }
    }

    /**
     * Book filters load the first books page, collection filters load the latest issues
     * of the selected service, anything else runs a search for [query].
     */
    override fun search(query: String) {
        // The book check comes first, so a book filter with collections still loads books; query
        // is only used by the plain search.
        if (isBookFilter()) {
            searchBooks(null)
        } else if (hasCollectionFilter()) {
            getServiceAndFilter()?.let {
                bookLoader.observeIssues(it, SearchResultMapper(this, searchState))
            }
        } else {
            searchRepository.performSearch(query)
        }
    }

}
