/*
 * Holds the publication search state for a screen and runs catalog searches against a filter that
 * persists between calls. submitQuery text passes through a debounced processor to
 * SearchQueryHandler3, while search and loadInitial call performSearch directly. performSearch
 * clones currentFilter with the new text and service and sets a loading state. It then builds the
 * sorted publications together with sections, top lists, locals, regions and external lists. An
 * outcome is written to results only while the state is still the loading state that search set,
 * so a stale search does not replace a newer state.
 */
package app.search2

import app.inject.AppContext
import app.main.Resource
import featured.FeaturedContentRepository
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter.FilterType
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.defaultFilter
import com.evsanor.pressreader.android.core.catalog.sortPublications
import com.evsanor.pressreader.android.core.catalog.withLocalPromotion
import com.evsanor.pressreader.android.core.catalog.sections
import com.evsanor.pressreader.android.core.catalog.publicationLists
import com.evsanor.pressreader.android.core.catalog.locals
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.publications.model.Type
import app.util.ForwardingConsumer

class PublicationsSearchViewModel(
        private val regionsEnabled: Boolean = false,
        private val sectionsEnabled: Boolean = true,
        private val topListsEnabled: Boolean = true,
        private val localsEnabled: Boolean = true,
        private val promoteLocals: Boolean = false,
        private val featuredContentRepository: FeaturedContentRepository
) {
    /**
     * Receives raw query text from submitQuery. The init block debounces it by 300 ms, keeps only
     * the latest value under backpressure and handles it on the main thread.
     */
    private val queryRelay = io.reactivex.rxjava3.processors.PublishProcessor.create<String>()

    /**
     * Resolved on first use through CatalogSourceSupplier; performSearch fetches the catalog and
     * all of its side lists from it.
     */
    private val catalog by lazy(CatalogSourceSupplier)
    private val localPromotion by lazy(AppConfigProvider)
    /**
     * Persists between searches: each performSearch replaces it with a clone carrying the new
     * text, and resetResults restores the default.
     */
    var currentFilter = defaultFilter()
    /**
     * The observer of the search in flight, kept so that the next search or disposeSearch can
     * dispose it.
     */
    private var searchSubscription: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null

    private val resultState = androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>>()

    private var debouncedQuery: io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>? = null


    init {
        // Starting as Empty gives the first performSearch a previous state to turn into its
        // loading state.
        resultState.setValue(Resource.Empty<PublicationsSearchResult>())

        // Query input is debounced before a search is started
        debouncedQuery = queryRelay.onBackpressureLatest().debounce(300L, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ForwardingConsumer(SearchQueryHandler3(this), 1)) as io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber<*>
    }


    fun disposeSearch() {
        searchSubscription?.let {
            // Disposing detaches the observer from its upstream; clearing the field lets later
            // calls skip it.
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it)
            searchSubscription = null
        }
    }

    fun cancelSearches() {
        // Cancelling the debounced subscription stops query handling for good, because it is
        // subscribed only in init.
        debouncedQuery?.let { io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper.cancel(it) }
        searchSubscription?.let { io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(it) }

        disposeSearch()
    }

    /**
     * Returns true only when a non-empty state was cleared; the filter is reset either way.
     */
    fun resetResults(): Boolean {
        currentFilter = defaultFilter()
        return if (resultState.value !is Resource.Empty) {
            resultState.setValue(Resource.Empty<PublicationsSearchResult>())
            true
        } else {
            false
        }
    }

    fun performSearch(searchText: String?) {
        // The filter's first service is used. With no services the app's current service is used,
        // and with neither no search runs.
        val service = currentFilter.services.let { if (it.isEmpty()) AppContext.get().serviceManager.currentService else it[0] }

        if (null != service) {
            val filter = currentFilter.clone().apply {
                this.searchText = searchText

                // Favorites searches keep all of their services; every other type gets the chosen
                // service through setService.
                if (currentFilter.type == FilterType.Favorites) {
                    services = currentFilter.services
                } else {
                    setService(service)
                }
            }

            currentFilter = filter

            disposeSearch()

            // The loading state is derived from the current state and also acts as the token both
            // consumers compare against. If the current state is null, no loading state is set.
            val loadingState = resultState.value?.let { previous -> previous.toLoading() }
            loadingState?.let(resultState::setValue)

            // The mapper runs on the thread where fetchCatalog emits. It gathers every side list
            // synchronously from the same filter before the result moves to the main thread.
            val search = io.reactivex.rxjava3.internal.operators.single.SingleMap(catalog.fetchCatalog(filter), SearchResultMapper({ newspapers: List<Publication> ->
                val sections = if (sectionsEnabled) catalog.sections(filter) else emptyList()
                val topLists = if (topListsEnabled) catalog.publicationLists(filter, promotedOnly = false, externalOnly = false) else emptyList()
                val locals = if (localsEnabled) catalog.locals(filter) else emptyList()

                // Regions are built only when they are enabled and the filter carries a
                // permission.
                val regions = if (regionsEnabled && null != filter.permission) {
                    val regions = AppContext.get().catalogManager().regions(filter, true, false)

                    // Example: if one region comes back and none is chosen, the filter is narrowed
                    // to that region and regions are fetched again for it. Only a result with more
                    // than one region produces a RegionsInfo.
                    val filteredRegionFilter = if (regions.size == 1 && null == filter.region) {
                        filter.clone().apply { region = regions[0] }
                    } else {
                        filter
                    }

                    val adjustedRegions = if (regions.size == 1 && null == filter.region) {
                        AppContext.get().catalogManager().regions(filteredRegionFilter, true, false)
                    } else {
                        regions
                    }

                    if (adjustedRegions.size > 1) {
                        // The header name is the chosen region's name, else the permission's
                        // title, else empty text.
                        val regionName = filteredRegionFilter.region?.name ?: filteredRegionFilter.permission?.title
                        ?: ""
                        // Each entry carries its own filter clone set to that region. The clone
                        // has the region's id, a key built from its slug, and the parent's
                        // includeAll as its flag.
                        val regionsList = adjustedRegions.map { region ->
                            Region(region.name, region.count, filteredRegionFilter.clone().apply {
                                this.region = region
                                setRegionId(region.name)
                                regionFlag = filteredRegionFilter.includeAll
                                setRegionKey("region.${region.slug}")
                            })
                        }

                        RegionsInfo(regionName, regionsList)
                    } else {
                        null
                    }
                } else {
                    null
                }

                // External lists depend on the app config flag rather than on a constructor
                // switch.
                val external = if (AppContext.get().appConfig.publications.externalEnabled) catalog.publicationLists(filter, promotedOnly = false, externalOnly = true) else emptyList()
                val publications = mutableListOf<Publication>().apply {
                    // Titles are sorted first. Local titles are then promoted for the locale's
                    // country when the configuration asks for it for the filter's type, magazine
                    // or newspaper.
                    addAll(sortPublications(newspapers, filter.sort, filter.includeHidden).let { list ->
                        if ((filter.publicationType == Publication.PublicationType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines)) ||
                                filter.publicationType == Publication.PublicationType.Newspaper && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers)) list.withLocalPromotion(CurrentLocation.fromLocale()?.country?.code) else list
                    })

                    // Hot-spot filters append the featured items after the sorted catalog titles,
                    // so they come last.
                    if (filter.type == FilterType.FeaturedByHotSpot) {
                        featuredContentRepository.featuredItems().forEach { add(Publication.fromFeatured(it)) }
                    }
                }
                PublicationsSearchResult(filter, Resource.Success(publications, false), sections, topLists, locals, regions, external)
            }, 0)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            // Both consumers act only while the state still equals this search's loading state. If
            // another search or resetResults has changed the state, the outcome is dropped.
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ForwardingConsumer<Any>({ result: PublicationsSearchResult ->
                if (resultState.value == loadingState) {
                    resultState.setValue(Resource.Success(result, false))
                }
            }, 1), ForwardingConsumer<Throwable>({ _: Throwable ->
                if (resultState.value == loadingState) {
                    // The error state is derived from the current state, with empty text and a
                    // true flag; the throwable itself is not kept.
                    resultState.setValue(resultState.value?.createError("", true))
                }
            }, 1))
            search.subscribe(observer)
            // Stored so that disposeSearch and the next performSearch can dispose it.
            searchSubscription = observer
        }
    }

    fun submitQuery(query: String) {
        // Values pass through the debounce, so a burst of submits yields one handled query 300 ms
        // after the last one.
        queryRelay.onNext(query)
    }

    /** An emptied query clears the results rather than listing the whole catalogue again. */
    var emptyWhenNoQuery = true

    /** The query of the search on screen. */
    val searchParams = SearchParams()

    class SearchParams {
        var query: String? = null
    }

    /** The search's state: empty, loading, the publications found (with their lists) or an error. */
    val results: androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> get() = resultState

    /** The filter's titles with no search text. */
    fun loadInitial() {
        // The query is recorded before the search starts, so searchParams matches the search while
        // it loads.
        searchParams.query = null
        performSearch(null)
    }

    fun search(query: String) {
        // Recorded first, so searchParams already shows the new query while its results load.
        searchParams.query = query
        performSearch(query)
    }
}
