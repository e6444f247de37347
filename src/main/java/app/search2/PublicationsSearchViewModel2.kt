/*
 * Drives the publication and article search for one screen. Query text and article parameters go
 * into two processors. Each keeps only the latest value, is debounced by 300 ms on the computation
 * scheduler and is handled on the main thread. setQuery also starts a publications search at once,
 * in the local or the remote repository. searchArticles loads article pages and, as side effects,
 * records the continuation token and query tokens. mergeArticles adds them in chunks of six, and a
 * partial tail waits in pendingArticles for the next page. Results reach observers through
 * LiveData, and dispose ends every subscription.
 */
package app.search2

import app.ServiceLocator
import model.Article
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.catalog.CatalogUtils
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import kotlin.jvm.internal.FunctionAdapter
import network.ArticleSearch
import network.PaginationState
import network.SearchRepository
import app.catalog.SortOrder
import parsing.ArticleParser
import query.SearchQuery
import search.ResultItem
import search.SearchArticleParams
import services.PublicationEntry
import app.main.Resource
import java.util.ArrayList

class PublicationsSearchViewModel2(
    val publicationsSearchRepository: PublicationsSearchRepository,
    val localPublicationsSearchRepository: LocalPublicationsSearchRepository,
) {

    /**
     * A value followed within 300 ms by another is dropped, so only a pause in typing starts a
     * search.
     */
    val debounceMillis = 300L
    /**
     * These three containers are cleared in dispose; the suggestions load adds to
     * publicationsTrigger.
     */
    val publicationsTrigger = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Holds the subscriptions that loadMoreArticles starts.
     */
    val articlesTrigger = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val issueDatesTrigger = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val paginationState = PaginationState()
    /**
     * Fed by code outside this class; the init pipeline debounces it before ArticlesQueryHandler
     * runs.
     */
    val searchArticleParamsSubject = io.reactivex.rxjava3.processors.PublishProcessor.create<SearchArticleParams>()
    val queryTextSubject = io.reactivex.rxjava3.processors.PublishProcessor.create<String>()

    var publicationsResult: Resource<List<PublicationEntry>> = Resource.Empty()
    var issueDatesResult: Resource<List<ResultItem>> = Resource.Empty()

    val initialPage = 1
    var queryText = ""
    /**
     * searchArticles and loadMoreArticles read this, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchArticleParams: SearchArticleParams
    val pageSize = 18

    /**
     * This is the repository's own LiveData, not a copy, so both share its values.
     */
    var filterLiveData: androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> = publicationsSearchRepository.searchResult

    var articlesResult = androidx.lifecycle.MutableLiveData<Resource<List<ArticleSearch.Item>>>()
    val articlesSearchResult = androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>>()
    var publicationsMediator = androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>>()



    /**
     * Appends new articles so that the total ends on a multiple of chunkSizeValue, holding the
     * rest in pendingArticles. With 6 existing and 10 new, the counter is 16 and the limit is 12:
     * 6 are added and 4 are held. With 4 existing and 1 new, the limit is 0, which is not above 4,
     * so all are added.
     */
    fun mergeArticles(
        articles: MutableList<Article>,
        articlesNew: List<Article>,
    ) {
        // Held articles from the previous call are discarded, so callers that want them must copy
        // them first, as loadMoreArticles does.
        pendingArticles.clear()
        if (articlesNew.isNotEmpty()) {
            val size = articles.size
            val counter = size + articlesNew.size
            val firstPageLimit = counter / chunkSizeValue * chunkSizeValue

            // A total that is already a multiple, or a limit not above the current size, takes the
            // whole batch.
            if (firstPageLimit > size && firstPageLimit != counter) {
                var index = 0
                for (i in articlesNew) {
                    if (index + size < firstPageLimit) {
                        articles.add(i)
                    } else {
                        pendingArticles.add(i)
                    }
                    index++
                }
            } else {
                articles.addAll(articlesNew)
            }
        }
    }

    /**
     * Written by searchArticles when a response carries it, and passed as the page by
     * loadMoreArticles.
     */
    var continuationToken = 0
    /**
     * Holds the query text first, then any tokens the server returned.
     */
    var queryTokens: ArrayList<String>? = null
    val chunkSizeValue = 6
    val pendingArticles = ArrayList<Article>()
    var sortOrder = SortOrder.Relevance

    /** The order the articles search asks for. */
    val articlesFilter: SortOrder get() = sortOrder
    /**
     * Kept so dispose can end the debounced pipelines built in init.
     */
    var articlesSearchDisposable: io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>? = null
    var queryTextDisposable: io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>? = null

    init {
        val filter = CatalogUtils.getDefaultFilter()
        publicationsSearchRepository.filter = filter
        articlesSearchResult.setValue(Resource.Empty())
        // Keeps only the found newspapers that are present in the local library
        publicationsMediator.addSource(localPublicationsSearchRepository.searchResult, FunctionObserver { value ->
            val resource = value as Resource<PublicationsSearchResult>
            // Any other state, including loading and errors, passes through unchanged.
            if (resource is Resource.Success && resource.data.newspapers is Resource.Success) {
                // Fetched only on success. A null item list throws at the !! below once any
                // newspaper is checked.
                val localItems = ServiceLocator.getInstance().getLibrary().getItems()
                val newspapers = resource.data.newspapers.data
                val filtered = newspapers?.filter { publication ->
                    localItems!!.any { it.cid == publication.cid }
                } ?: emptyList()
                val result = PublicationsSearchResult(
                    resource.data.filter,
                    Resource.Success(filtered, false),
                    resource.data.countries,
                    resource.data.categories,
                    resource.data.languages,
                    resource.data.regions,
                    resource.data.customCategories,
                )
                publicationsMediator.setValue(Resource.Success(result, false))
            } else {
                publicationsMediator.setValue(resource)
            }
        })
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation()
        // debounce runs before the switch to the main thread, so handlers see only settled values
        // there.
        val articlesSearch = searchArticleParamsSubject.onBackpressureLatest().debounce(debounceMillis, java.util.concurrent.TimeUnit.MILLISECONDS).subscribeOn(scheduler).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val articlesSearchHandler = ArticlesQueryHandler(this)
        articlesSearchDisposable = articlesSearch.subscribe { articlesSearchHandler(it) } as io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>
        val queryTextChanges = queryTextSubject.onBackpressureLatest().debounce(debounceMillis, java.util.concurrent.TimeUnit.MILLISECONDS).subscribeOn(scheduler).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        val queryTextHandler = SearchQueryHandler(this)
        queryTextDisposable = queryTextChanges.subscribe { queryTextHandler(it) } as io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>
    }

    fun searchArticles(
        catalog: SearchQuery,
        pageSize: Int,
        page: Int,
        sortOder: SortOrder,
    ): io.reactivex.rxjava3.core.Single<List<Article>> {
        // The mapping runs on the io scheduler, so continuationToken and queryTokens are written
        // from that thread.
        val source = SearchRepository.getArticlesSearchResults(catalog, pageSize, page, sortOder).onTerminateDetach()
        return io.reactivex.rxjava3.internal.operators.single.SingleMap<JsonElement, List<Article>>(source) { responseJson: JsonElement ->
                val serviceStack = responseJson.asJsonObject
                val result = ArrayList<Article>()
                if (serviceStack.has("continuationToken")) {
                    // A response without a token keeps the previous value, so a later load repeats
                    // that page.
                    continuationToken = serviceStack["continuationToken"].asInt
                }
                // Requires searchArticleParams to be set before this response is mapped.
                val tokens = arrayListOf(searchArticleParams.query.text)
                if (serviceStack.has("queryTokens")) {
                    val element = serviceStack["queryTokens"]
                    if (element != null && element.isJsonArray) {
                        val array = element.asJsonArray
                        val newItems = array.map { it.asString }
                        tokens.addAll(newItems)
                    }
                }
                queryTokens = tokens
                if (serviceStack.has("items")) {
                    val itemsEl = serviceStack["items"]
                    if (itemsEl.isJsonArray) {
                        val items = itemsEl.asJsonArray
                        // A missing, non-array or empty items field yields an empty list, not an
                        // error.
                        if (items != null && items.size() > 0) {
                            val toArticle = ArticleParser()
                            for (i in items) {
                                // A bad item is logged and skipped, and the rest of the page is
                                // kept; a null parse result is skipped too.
                                try {
                                    val article = ArticleParser.parse(i.asJsonObject)
                                    article?.let { result.add(it) }
                                } catch (e: Throwable) {
                                    val logger = timber.log.Timber.Forest
                                    logger.tag("SearchRepository")
                                    logger.w(e)
                                }
                            }
                        }
                    }
                }

                result
            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    /** The text of the current search. */
    val query: String get() = queryText

    /** The popular searches shown in place of the sections, and who wants their changes. */
    var popularSearches: Resource<List<app.catalog.titles.SectionItem>> = Resource.Empty()
    val resultListeners = ArrayList<(Resource<List<app.catalog.titles.SectionItem>>) -> Unit>()

    /**
     * Listeners are appended in call order, and the same listener added twice is kept twice.
     */
    fun subscribeResult(listener: (Resource<List<app.catalog.titles.SectionItem>>) -> Unit) {
        resultListeners.add(listener)
    }

    /** Searches the publications (only the downloaded ones when asked) and the articles for the text. */
    fun setQuery(query: String, downloadedOnly: Boolean) {
        // Set before emitting, so loadSuggestions called afterwards searches the new text.
        queryText = query
        // This path is debounced, while the publications search below starts at once.
        queryTextSubject.onNext(query)
        (if (downloadedOnly) localPublicationsSearchRepository else publicationsSearchRepository)
            .search(query, app.paging.SearchPager.Sorting.Relevance)
    }

    /** The past searches matching the current text, at most pageSize of them. */
    fun loadSuggestions(pageSize: Int, callback: (Resource<List<app.search.Suggestion>>) -> Unit) {
        // The callback sees Loading first, then either Success with at most pageSize entries or
        // Error.
        callback(Resource.Loading())
        publicationsTrigger.add(app.inject.AppContext.instance().searchRepository.search(queryText)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ callback(Resource.Success(it.take(pageSize), false)) },
                { callback(Resource.Error(it.message ?: "", true)) }))
    }

    /** The next page of the articles search, from the continuation token; held-back articles come first. */
    fun loadMoreArticles() {
        // Does nothing unless the current result is a success, so no load starts while one is
        // loading or after an error.
        val current = articlesSearchResult.value as? Resource.Success ?: return
        val params = searchArticleParams
        // Kept so the reply is applied only if no other search has replaced this value.
        val request = current.toLoading(refreshing = true)
        articlesSearchResult.setValue(request)
        // Copied before mergeArticles clears the pending list, and placed ahead of the new page so
        // the order is kept.
        val held = ArrayList(pendingArticles)
        articlesTrigger.add(searchArticles(params.query, params.options, continuationToken, articlesFilter).subscribe({ list ->
            val items = ArrayList<Article>(current.data.items.filterIsInstance<Article>())
            mergeArticles(items, held + list)
            if (articlesSearchResult.value == request) {
                articlesSearchResult.setValue(Resource.Success(ArticlesSearchResult(items, 0, current.data.query), false))
            }
        }, ArticlesSearchErrorHandler(this, request)))
    }

    /** Ends every search this repository runs. */
    fun dispose() {
        // clear disposes the contained subscriptions but keeps each container usable for later
        // additions.
        publicationsTrigger.clear()
        articlesTrigger.clear()
        issueDatesTrigger.clear()
        articlesSearchDisposable?.dispose()
        queryTextDisposable?.dispose()
        publicationsSearchRepository.disposeSearches()
        localPublicationsSearchRepository.disposeSearches()
    }

    /**
     * Adapts a plain function to a LiveData observer. Equality and hash follow the wrapped
     * function, so two observers around the same function count as one.
     */
    class FunctionObserver(val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
        override fun onChanged(t: Any?) {
            function(t)
        }

        override fun equals(other: Any?): Boolean {
            if (other !is androidx.lifecycle.Observer<*>) return false
            if (other !is FunctionAdapter) return false
            // Matches any observer that is also a FunctionAdapter whose delegate equals this
            // function.
            return function == other.functionDelegate
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }
    }
}
