/*
 * Drives a search screen by turning the repositories' article, publication, interest and book
 * results into LiveData streams the UI observes. start(useHub) has to run once before the derived
 * streams work. It replaces the two main result holders with the repository's own LiveData and
 * hooks them into mediators such as buttonEnabled, publicationsState, filterState, readingsState,
 * showEmptyState and combinedSections. Book and interest searches run on RxJava off the main
 * thread and deliver their results on the main thread. Each kind of search has its own
 * CompositeDisposable, so starting a new search drops the one still running, and onCleared
 * releases the repository and every disposable.
 */
package publications.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.inject.AppContext
import articlesearch.ArticleSearchQuery
import booksrepository.BooksRepository
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.publications.adapter.SearchResultsAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import config.AppConfiguration
import device.DeviceTypes
import homefeed.HomeFeedItem
import interests.Interest
import interestsearch.InterestsSearcher
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger
import app.main.Resource
import app.main.ResourceProvider
import resource.asLoading
import resource.isError
import resource.isLoading
import resource.isSuccess
import app.search.ArticleSearchParams
import app.search.Suggestion
import app.search2.PublicationsSearchViewModel2
import app.catalog.titles.SectionItem
import java.util.concurrent.TimeUnit

/**
 * appConfiguration is read only at construction, to fix interestsEnabled and showSections.
 */
class SearchViewModel2(
    val searchRepository: PublicationsSearchViewModel2,
    val booksRepository: BooksRepository,
    appConfiguration: AppConfiguration,
    val resourcesManager: ResourceProvider
) : ViewModel() {
    /**
     * Stays null unless start finds interests enabled and a current service, and searchInterests
     * and loadInterestSuggestions do nothing while it is null.
     */
    var interestSearcher: InterestsSearcher? = null
    /**
     * Null means start has not run yet; afterwards it holds the useHub value passed in and blocks
     * a second wiring.
     */
    var started: Boolean? = null
    var bookSearchEnabled = false
    /**
     * Cleared at each new book search and then set from the token the latest book result returns.
     */
    var nextPageToken: String? = null

    val searchBusy = MutableLiveData<Boolean>(null)
    val adapterState = MutableLiveData<SearchResultsAdapter.Mode>()
    val selectedFilter = MutableLiveData<SearchResultsAdapter.Mode>()
    /**
     * Becomes true when no filter is applied and the current article results have no items; start
     * wires it.
     */
    var showEmptyState = MediatorLiveData<Boolean>()

    /**
     * Fed by postSections, which start only reaches when sectionsEnabled is false.
     */
    var publicationSections = MutableLiveData<Resource<List<SectionItem>>>()

    // Initial search results
    var suggestions = MutableLiveData<Resource<List<Suggestion>>>()
    /**
     * Count requested from the repository by loadNewspapers.
     */
    val pageSize = 10
    /**
     * Recomputed through combineSections whenever suggestions or the repository's articlesResult
     * changes.
     */
    val combinedSections = MediatorLiveData<Resource<List<SectionItem>>>()
    /**
     * Fixed at true, so start always takes the combinedSections branch.
     */
    val sectionsEnabled: Boolean = true
    val isSearching = MutableLiveData<Boolean>()

    val interestResults = MutableLiveData<Resource<List<Interest>>>()
    val bookResults = MutableLiveData<Resource<List<Book>>>()
    var lastBookQuery = ""

    // Home feed
    val homeFeedSection = MutableLiveData<HomeFeedSection>()

    // Errors
    val error = MutableLiveData<String>()

    // Selected object
    val selectedBook = MutableLiveData<Book>()

    /**
     * Points to a plain holder until start swaps in the repository's article results; the
     * mediators capture whichever object is current when start runs.
     */
    var searchResults2: MutableLiveData<Resource<ArticlesSearchResult>> = MutableLiveData()
    var searchResults3: MutableLiveData<Resource<PublicationsSearchResult>> =
        MutableLiveData()
    /**
     * Scratch list that mergePublications clears and refills on every call.
     */
    val firstNewspapers = ArrayList<Publication>()

    /**
     * True only while none of the article, publication and interest results is Loading.
     */
    val buttonEnabled = MediatorLiveData<Boolean>()
    val filtered = MutableLiveData<Boolean>()
    val searchingBooks = MutableLiveData<Boolean>()
    val publicationsState = MediatorLiveData<Resource<Boolean>>()
    val filterState = MediatorLiveData<Resource<Boolean>>()
    val readingsState = MediatorLiveData<Resource<Boolean>>()

    /**
     * Derived through toState, so a successful but empty interest list shows up here as an error.
     */
    val interestsState = interestResults.map { toState(it) } as MediatorLiveData<Resource<Boolean>>
    val booksState = bookResults.map { toState(it) } as MediatorLiveData<Resource<Boolean>>

    val pageSizeBooks = 20
    /**
     * Read once from the repository when the view model is built.
     */
    val resultsPoolSize = searchRepository.pageSize
    /**
     * Passed unchanged into every ArticleSearchParams built by searchArticles.
     */
    val range = 72

    var query = ""
    /**
     * Held until flushPendingQuery sends it as an article search and then empties it.
     */
    var pendingQuery = ""
    val disposables = CompositeDisposable()
    /**
     * Cleared at the start of each interest search, which drops any request still running.
     */
    val d_interests = CompositeDisposable()
    /**
     * Cleared at the start of each book search, for the same reason.
     */
    val d_books = CompositeDisposable()

    val interestsEnabled: Boolean = appConfiguration.interests.enabled
    val showSections: Boolean = !appConfiguration.search.hideSections
    /**
     * Emptied by clearSearch.
     */
    val adapterPositions = LinkedHashMap<Any, Any?>()

    // The names the helpers read: the articles results, the publications results, and the states they set.
    val newspaperResults get() = searchResults2
    val articleResults get() = searchResults3
    val hasInterests get() = interestsEnabled
    val resultsState = MediatorLiveData<Resource<Boolean>>()
    val emptyState = MediatorLiveData<Boolean>()
    val errorMessage get() = error

    /** The image host of the current service's thumbnails. */
    var thumbnailUrl: String? = null

    /**
     * Lets callers reach start and the private mergePublications through the class.
     */
    companion object {
        fun start(viewModel: SearchViewModel2, useHub: Boolean) = viewModel.start(useHub)

        fun combineResults(viewModel: SearchViewModel2) = viewModel.mergePublications()
    }

    // Maps a list result to the state of its section: an empty list counts as a search error
    private fun toState(state: Resource<*>): Resource<Boolean> = when (state) {
        is Resource.Empty -> Resource.Loading()
        is Resource.Loading -> {
            // Loading that already carries data counts as shown content, for example a refresh
            // over an earlier list.
            if (state.data == null) Resource.Loading() else Resource.Success(true, false)
        }
        is Resource.Error -> Resource.Error(state.message, false)
        is Resource.Success -> {
            // Assumes Success data is a List; the error text fills the error_searching string with
            // the repository's current queryText.
            if ((state.data as List<*>).isEmpty())
                Resource.Error(
                    String.format(
                        resourcesManager.getStringResource(R.string.error_searching),
                        searchRepository.queryText),
                    false
                )
            else Resource.Success(true, false)
        }
        else -> Resource.Success(true, false)
    }

    // Puts the first newspapers ahead of the filtered ones, dropping duplicates
    private fun mergePublications(): Resource<PublicationsSearchResult>? {
        // Works from the current values of both repository streams rather than from the change
        // that fired, so either source can trigger it.
        val publications = searchRepository.publicationsMediator.value
        val filterResult = searchRepository.filterLiveData.value
        // When both sides failed, the publications error is passed on as it is.
        if (publications != null && publications.isError && filterResult != null && filterResult.isError) {
            return publications
        }
        // Until each side has settled to success or error, the result is Loading if either side
        // has begun, and Empty if both are still null or Empty. For example, publications Success
        // with the filter still Loading gives Loading.
        if (!(publications != null && publications.isSuccess) && !(publications != null && publications.isError) ||
            !(filterResult != null && filterResult.isSuccess) && !(filterResult != null && filterResult.isError)
        ) {
            return if (publications != null && publications !is Resource.Empty ||
                filterResult != null && filterResult !is Resource.Empty
            ) Resource.Loading() else Resource.Empty()
        }

        // Whatever data the publications side carries is taken, even from an Error that kept
        // earlier data.
        firstNewspapers.clear()
        publications?.data?.newspapers?.data?.let {
            firstNewspapers.addAll(it)
        }

        // Duplicates are found with equals. For example, first [A, B] and filtered [B, C, D] give
        // [A, B, C, D], because B is dropped from the filtered list and the first ones are put at
        // the front.
        val newspapers = (filterResult?.data?.newspapers?.data ?: emptyList<Publication>())
            .filterNot { firstNewspapers.contains(it) }
            .toMutableList()
        newspapers.addAll(0, firstNewspapers)

        val filterData = filterResult?.data
        // Filter metadata falls back to defaults or empty lists when the filter side has no data,
        // and the refreshing flag comes from the filter result.
        return Resource.Success(
            PublicationsSearchResult(
                filterData?.filter ?: NewspaperFilters.createDefault(),
                Resource.Success(newspapers, false),
                filterData?.countries ?: emptyList(),
                filterData?.categories ?: emptyList(),
                filterData?.languages ?: emptyList(),
                filterData?.regions,
                filterData?.customCategories
            ),
            filterResult?.refreshing ?: false
        )
    }

    fun start(useHub: Boolean) {
        // Runs the wiring only once, so repeated calls, for example after a view is recreated, add
        // no duplicate sources.
        if (started == null) {
            started = useHub
            publicationSections.value = Resource.Empty()
            suggestions.value = Resource.Empty()
            // The holders must be replaced before the mediators below are wired, because they
            // register whatever objects the fields point to at that moment.
            searchResults2 = searchRepository.articlesSearchResult
            // With the hub, publications come from merging the two repository streams, recomputed
            // when either changes; without it, the filter stream is used directly.
            searchResults3 = if (useHub) {
                MediatorLiveData<Resource<PublicationsSearchResult>>().apply {
                    addSource(searchRepository.filterLiveData) { value = mergePublications() }
                    addSource(searchRepository.publicationsMediator) { value = mergePublications() }
                }
            } else {
                searchRepository.filterLiveData
            }

            for (s in listOf(searchResults2, searchResults3, interestResults)) {
                // Each source change rechecks all three current values, not just the one that
                // fired.
                buttonEnabled.addSource(s as LiveData<*>) {
                    buttonEnabled.value = searchResults2.value !is Resource.Loading &&
                            searchResults3.value !is Resource.Loading &&
                            interestResults.value !is Resource.Loading
                }
            }

            for (s in listOf(searchResults2, searchResults3)) {
                publicationsState.addSource(s as LiveData<*>) { change ->
                    val result = change as? Resource<*> ?: return@addSource
                    // Loading without data maps to Loading, an Error that still carries data maps
                    // to Success, Empty stays Empty, and anything else, including Loading with
                    // data, maps to Success.
                    publicationsState.value = when {
                        result is Resource.Loading && result.data == null -> Resource.Loading()
                        result is Resource.Error -> {
                            if (result.data != null) Resource.Success(true, result.refreshing)
                            else Resource.Error(result.message, result.retryable)
                        }
                        result is Resource.Empty -> Resource.Empty()
                        else -> Resource.Success(true, result.refreshing)
                    }
                }

                // Only a Loading value is reported as loading; errors and empty results count as
                // Success here.
                filterState.addSource(s) { change ->
                    filterState.value = when (change) {
                        is Resource.Loading -> Resource.Loading()
                        else -> Resource.Success(true, false)
                    }
                }
            }

            for (s in listOf(searchResults2, searchResults3, interestResults, bookResults)) {
                // Reflects only the source that fired last. It is true only when that source's
                // data is a non-empty List, so a value whose data is not a List always yields
                // false.
                readingsState.addSource(s as LiveData<*>) {
                    val data = (it as? Resource<*>)?.data
                    readingsState.value = Resource.Success(data is List<*> && data.isNotEmpty(), false)
                }
            }

            for (s in listOf(filtered, adapterState, searchResults2)) {
                val mediator = showEmptyState
                // The same mediator is used for every source, and each change recomputes from the
                // current filtered flag and article items.
                mediator.addSource(s as LiveData<*>) {
                    mediator.value = filtered.value != true &&
                            searchResults2.value?.data?.items.isNullOrEmpty()
                }
            }

            if (interestsEnabled) {
                // Without a current service no searcher is made, and interest searches stay
                // inactive.
                AppContext.instance().serviceManager.currentService?.let {
                    interestSearcher = InterestsSearcher(it)
                }
            }

            if (sectionsEnabled) {
                // Both sources feed the same recompute, so the sections follow whichever of
                // suggestions or articles changes.
                this.combinedSections.addSource(this.suggestions) { this.combinedSections.value = this.combineSections() }
                this.combinedSections.addSource(searchRepository.articlesResult) { this.combinedSections.value = this.combineSections() }

                this.loadNewspapers()
            } else {
                this.publicationSections.value = Resource.Loading()
                // Sections are loading until the repository callback or its popular searches
                // deliver data through postSections.
                searchRepository.subscribeResult { postSections(it) }
                postSections(searchRepository.popularSearches)
            }

            this.disposables.add(
                    Completable.fromAction {}
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { -> })
        }
    }

    /**
     * Clears the disposables, which stops in-flight requests from writing to LiveData after the
     * view model is gone.
     */
    public override fun onCleared() {
        searchRepository.dispose()
        disposables.clear()
        d_interests.clear()
        d_books.clear()
    }

    /**
     * Builds the list only once the suggestions have succeeded. On a phone (limit 4) with 10
     * suggestions and 3 articles, the result is Header, 4 suggestion items, SearchHeader and 3
     * article items; with no articles, all 10 suggestions are shown.
     */
    fun combineSections(): Resource<List<SectionItem>> {
        val newspapers = this.suggestions.value
        val articles = searchRepository.articlesResult.value

        return when (newspapers) {
            is Resource.Success -> {
                val showArticles = articles is Resource.Success && articles.data.isNotEmpty()
                val limit = if (DeviceTypes.isTablet()) 8 else 4
                val items = ArrayList<SectionItem>()
                if (newspapers.data.isNotEmpty()) {
                    items.add(SectionItem.Header)
                    val shown = if (showArticles) newspapers.data.take(limit) else newspapers.data
                    items.addAll(shown.map { SectionItem.Item(it.value) })
                }
                if (articles is Resource.Success && articles.data.isNotEmpty()) {
                    items.add(SectionItem.SearchHeader)
                    items.addAll(articles.data.take(limit).map { SectionItem.ArticleItem(it.value) })
                }
                Resource.Success(items, false)
            }
            is Resource.Error -> Resource.Error(newspapers.message, newspapers.retryable)
            else -> Resource.Loading()
        }
    }

    fun loadNewspapers() {
        // Marks the suggestions as loading through asLoading before the request starts.
        this.suggestions.value = asLoading(this.suggestions.value)
        searchRepository.loadSuggestions(pageSize) { result ->
            val data = result.data
            // Any result with data becomes Success, whatever its state. An Error without data
            // becomes a retryable error with an empty message, and an Empty result without data
            // leaves the value unchanged.
            if (data != null) {
                this.suggestions.value = Resource.Success(data, false)
            } else if (result is Resource.Loading) {
                this.suggestions.value = asLoading(this.suggestions.value)
            } else if (result is Resource.Error) {
                this.suggestions.value = Resource.Error("", true)
            }
        }
    }

    fun openInterest(interest: Interest) {
        // Uses postValue, so it can be called from any thread; the feed item is created with a
        // score of 0.0.
        homeFeedSection.postValue(HomeFeedSection(HomeFeedItem(interest.id, interest.title, 0.0)))
    }

    fun flushPendingQuery() {
        if (pendingQuery.isNotEmpty()) {
            // The pending query is sent before it is emptied, and an empty pending query sends
            // nothing.
            searchArticles(ArticleSearchQuery(pendingQuery, "Articles"))
            pendingQuery = ""
        }
    }

    fun searchArticles(query: ArticleSearchQuery) {
        ArticleSearchParams(query, range).let {
            // The params are stored on the repository and also emitted on its subject, so
            // subscribers of that subject run the search.
            searchRepository.searchArticleParams = it
            searchRepository.searchArticleParamsSubject.onNext(it)
        }
    }

    fun clearSearch() {
        // Resets the repository query, then the interest and book results, then the article
        // search, and finally sets the repository's LiveData directly with setValue, so it must be
        // called on the main thread.
        setQuery("", false)

        if (interestsEnabled) {
            searchInterests("")
        }

        if (bookSearchEnabled) {
            searchBooks("")
        }

        pendingQuery = ""
        searchArticles(
            ArticleSearchQuery("", "Articles")
        )

        searchRepository.apply {
            publicationsSearchRepository.resetToLoading()
            articlesSearchResult.value = Resource.Empty()
            articlesResult.value = Resource.Empty()
        }
        adapterPositions.clear()
    }

    /**
     * True for null, for Empty, and for Loading that has no data yet.
     */
    fun isNotLoaded(resource: Resource<*>?): Boolean =
        resource == null || resource is Resource.Empty || resource.isLoading && resource.data == null

    fun searchBooks(query: String) {
        // Clearing first drops any earlier book search, so its result never lands after this one.
        this.d_books.clear()

        nextPageToken = null
        // An empty query skips the network and resets the results to Empty.
        if (query.isEmpty()) {
            lastBookQuery = ""
            this.bookResults.value = Resource.Empty()
        } else {
            this.bookResults.value = Resource.Loading()

            // The delay holds back delivery by debounceMillis, which gives a quick follow-up call
            // time to cancel this one.
            this.booksRepository.search(
                query = query,
                maxResults = this.pageSizeBooks,
                pageToken = null)
                .delay(searchRepository.debounceMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(
                    { result ->
                        this.lastBookQuery = String(query.toCharArray())
                        // The value is replaced only if bookResults still holds a value, normally
                        // the Loading set above; the second argument is true when a next-page
                        // token came back.
                        this.bookResults.value = this.bookResults.value?.let {
                            Resource.Success(
                                result.items,
                                result.nextPageToken != null)
                        }
                        nextPageToken = result.nextPageToken
                    },
                    {
                        // Failures are logged and shown as a retryable server error.
                        ErrorLogger.log(it)
                        this.bookResults.value = Resource.Error(
                            this.resourcesManager.getStringResource(R.string.error_contacting_server),
                            true)
                    }
                )
                .also {
                    this.d_books.add(it)
                }
        }
    }

    fun loadInterestSuggestions() {
        // Returns at once while interests are loading, so only one load runs at a time.
        if (this.interestResults.value is Resource.Loading) return
        this.interestSearcher?.let { searcher ->
            val interests = this.interestResults.value?.data

            // The existing list is captured before the switch to loading, so new results can be
            // added after it.
            this.interestResults.value = this.interestResults.value?.toLoading(refreshing = true)

            // Adds to d_interests without clearing it, so a later searchInterests still cancels
            // this request. For example, 20 existing interests plus 10 loaded with maxSize 10
            // gives 30 items with the flag true.
            this.d_interests.add(
                searcher.fetchInterests().toV2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(
                        { loaded ->
                            this.interestResults.value = Resource.Success(
                                interests.orEmpty() + loaded,
                                loaded.size >= searcher.maxSize
                            )
                        },
                        {
                            ErrorLogger.log(it)
                            this.interestResults.value = Resource.Error(
                                this.resourcesManager.getStringResource(R.string.error_contacting_server),
                                true
                            )
                        }
                    ))
        }
    }

    /**
     * Delegates to the repository, which owns the query state.
     */
    fun setQuery(query: String, downloadedOnly: Boolean) = searchRepository.setQuery(query, downloadedOnly)

    fun searchInterests(query: String) {
        this.interestSearcher?.let { searcher ->
            this.d_interests.clear()
            // Resets the searcher's selection, count and query before fetching, so the results
            // describe only this query.
            this.interestResults.value = Resource.Loading()

            searcher.selectedInterests.clear()
            searcher.addedCount = 0
            searcher.query = query
            this.d_interests.add(
                searcher.fetchInterests().toV2()
                    .delay(this.searchRepository.debounceMillis, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(
                        { suggestions ->
                            this.interestResults.value = this.interestResults.value?.let {
                                // Replaced only while a value is present; the flag is true when
                                // the batch reached the searcher's maxSize.
                                Resource.Success(
                                    suggestions,
                                    suggestions.size >= searcher.maxSize
                                )
                            }
                        },
                        {
                            ErrorLogger.log(it)
                            this.interestResults.value = Resource.Error(
                                this.resourcesManager.getStringResource(R.string.error_contacting_server),
                                true
                            )
                        }
                    )
            )
        }
    }

    /* Sections */
    fun postSections(resource: Resource<List<SectionItem>>) {
        // Same mapping as loadNewspapers, but for publicationSections: data wins, Loading keeps
        // any old data, and an Error without data becomes a retryable error with an empty message.
        val data = resource.data
        if (data != null) {
            this.publicationSections.value = Resource.Success(data, false)
        } else if (resource is Resource.Loading) {
            this.publicationSections.value = asLoading(this.publicationSections.value)
        } else if (resource is Resource.Error) {
            this.publicationSections.value = Resource.Error("", true)
        }
    }

    fun loadMoreArticles() {
        // Paging is handled by the repository, and the new articles arrive through its LiveData.
        searchRepository.loadMoreArticles()
    }
}
