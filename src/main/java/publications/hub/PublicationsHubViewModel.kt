/*
 * Builds the publications hub screen. refreshHub walks the active hub configuration section by
 * section, adds headers, rows, grids, banners and ads to a fresh list, and publishes that list as
 * hubState. Caches and repositories are handed refreshHub as their callback, and the co-branding
 * and hot-spot loads call it themselves, so the hub is rebuilt repeatedly as data arrives.
 * loadData loads the service configurations and, through loadCategories, the category, country,
 * language and local-store filter lists behind viewState and the filter sections.
 * processFilterArgs turns deep-link arguments into filters and navigation actions. Rx
 * subscriptions collect in disposables, which onCleared clears along with the caches.
 */
package publications.hub

import analytics.AnalyticsTracker
import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import books.BooksRepository
import catalog.Catalog
import catalogmodel.Country
import catalogmodel.Language
import cobranding.GetCoBrandingUseCases
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.ServicesProvider
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import com.evsanor.pressreader.android.deeplinking.DeepLinking
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.Mode
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import ads.Ad
import ads.AdPosition
import ads.AdScreen
import gj.AppConfiguration as AppConfig
import featured.FeaturedContentRepository
import flows.sendIn
import mirovik.MirovikRepository
import hubdata.BrazeRepository
import hubdata.CategoriesCache
import app.search2.LatestIssuesRepository
import hubdata.PublicationsCache
import java.util.Date
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import localstore.LocalStore
import localstore.LocalStoreItem
import notifications.ShowRequestNotificationPermissionUseCase
import permissions.PermissionHelperWrapper
import promo.CoBrandingInfo
import promo.HotSpot
import app.main.Resource
import app.main.ResourceProvider as ResourcesManager
import app.main.isLoading
import app.main.isSuccess
import services.ServiceConfigurations
import status.HotzoneStatus
import timber.log.Timber
import trial.TrialEligibilityDelegate
import events.BooksEvent
import ui.Event
import user.UserState
import app.inject.AppContext

/**
 * The mutable fields below are shared between refreshHub, loadCategories and the Rx and coroutine
 * callbacks. Some of these run on io threads: loadCategories via loadData, and refreshHub after
 * the co-branding and hot-spot loads.
 */
class PublicationsHubViewModel(
    val appConfig: AppConfig,
    val booksRepository: BooksRepository,
    val resourcesManager: ResourcesManager,
    val permissionHelperWrapper: PermissionHelperWrapper,
    val brazeRepository: BrazeRepository,
    val deepLinking: DeepLinking,
    val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    val trialEligibilityDelegate: TrialEligibilityDelegate,
    val mirovikRepository: MirovikRepository,
    val getCoBrandingUseCases: GetCoBrandingUseCases,
    val featuredContentRepository: FeaturedContentRepository,
) : ViewModel(), PublicationsHubContract {

    /**
     * Requests sent through navigationChannel and read by whoever collects navigationFlow.
     */
    sealed interface HubAction {
        data class OpenDeepLink(val url: String, val link: DeepLinkItem?) : HubAction
        data class OpenFreeTrial(val eligible: Boolean, val isPremium: Boolean) : HubAction
        data class OpenProduct(val productId: String, val showPurchasedDialog: Boolean) : HubAction
        data class OpenDocument(val document: FeaturedModel.Document) : HubAction
        /**
         * processFilterArgs fills the date only in the single-title case, with that publication's
         * latest issue date.
         */
        data class OpenOrder(
            val filter: NewspaperFilter?, val cid: String, val date: Date? = null
        ) : HubAction

        /**
         * processFilterArgs sends these for deep-linked filters: a filter without a cid gives
         * OnFilterClicked, and one with search text gives OnSearchClicked with a new filter
         * holding only that text.
         */
        data class OnFilterClicked(val filter: NewspaperFilter) : HubAction
        data class OnSearchClicked(val filter: NewspaperFilter) : HubAction
        data class MirovikStatusChanged(val status: HotzoneStatus) : HubAction
        data object RequestNotificationPermission : HubAction
    }

    /**
     * Keeps the filter that the local-store items were loaded for, so RegionsLoader can later
     * derive per-category filters from it.
     */
    data class LocalStoreFilters(
        val newspaperFilter: NewspaperFilter,
        val items: List<LocalStoreItem>
    )

    /**
     * The last non-empty recommended row. refreshHub keeps it across rebuilds and drops it only
     * when a load succeeds with no publications, so the row stays visible while it reloads or
     * after a failed load.
     */
    var featuredPublications: HubItemView.FeaturedPublications? = null
    /**
     * When OEM mode is on, true makes refreshHub and processFilterArgs use oem_home instead of
     * oem_explorer.
     */
    var useOemHome = false
    var trialEnabled = false
    /**
     * The shown code only ever sets this to true. It decides which filters LocalStore.getFilters
     * returns in loadCategories.
     */
    var mirovikAvailable = false
    var pendingCid: String? = null
    var pendingPublication: Publication? = null
    var pendingSection: Section? = null
    /**
     * Null means co-branding was never requested; refreshHub then starts the load. A failure is
     * kept as a failed Result, so the load is not started again and no co-branding block is shown.
     */
    var coBrandingState: Result<CoBrandingInfo>? = null
    /**
     * Follows the same rule as coBrandingState, for the hot spot fetched from the mirovik
     * repository.
     */
    var hotSpotState: Result<HotSpot>? = null

    val events = MutableLiveData<Event>()

    /**
     * Posted in full by loadCategories and patched with custom categories by RegionsLoader.
     */
    val viewState = MutableLiveData<PublicationsHubContract.Categories>()

    /**
     * CONFLATED keeps only the latest action not yet received, so an action sent before the
     * collector takes the previous one replaces it. receiveAsFlow hands each action to one
     * collector only.
     */
    val navigationChannel = Channel<HubAction>(Channel.CONFLATED)
    val navigationFlow: Flow<HubAction> = navigationChannel.receiveAsFlow()

    val catalogService: ServiceManager = AppContext.getInstance().serviceManager
    val localStore: ServicesProvider = AppContext.getInstance().servicesProvider()
    val userState: UserState = AppContext.getInstance().userState()
    val categoryCache = CategoriesCache()
    /**
     * Keyed by filter; addPublicationsSection loads through it and newspaperItems reads its stored
     * results.
     */
    val pubFilterCache = PublicationsCache(AppContext.getInstance().catalog())
    val analyticsTracker: AnalyticsTracker = AppContext.getInstance().analyticsTracker
    /**
     * Read once at construction. It is also passed as the subscribed and master flags of every
     * newspaper item built by newspaperItems.
     */
    val gridLayoutEnabled: Boolean = AppContext.getInstance().appConfig.layout.gridEnabled
    val publicationCountSubject: io.reactivex.rxjava3.subjects.PublishSubject<Int> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * The catalogue is resolved on the first catalog() call and reused afterwards.
     */
    val catalogLazy = lazy { AppContext.getInstance().catalog() }
    /**
     * Holds the trial-eligibility, books-event and loadData subscriptions; onCleared clears them.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Stays Empty until loadCategories gets at least one local-store item. RegionsLoader later
     * replaces it with custom-category items, and the CommonFilterButtons section reads it.
     */
    var filtersState: Resource<LocalStoreFilters> = Resource.Empty()
    /**
     * Starts as Loading. Every refreshHub call replaces it with Success, Loading or Error.
     */
    val hubState = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())
    val featuredLoading = MutableLiveData<Boolean>()
    /**
     * refreshHub posts null on each rebuild, and addBanners treats a missing value as false.
     */
    val bannersEnabled = MutableLiveData<Boolean>()
    /**
     * Acts as loadData's running flag. loadData returns at once while it is true, and the
     * completion of its work posts false.
     */
    val countries = MutableLiveData<Boolean>()
    /**
     * Cleared and refilled by loadCategories; viewState receives copies of these lists.
     */
    val countryList = ArrayList<Country>()
    val languageList = ArrayList<Language>()
    /**
     * The issue count comes from an integer resource. onCleared clears its caches.
     */
    val latestIssues = LatestIssuesRepository(
        resourcesManager.getIntResource(R.integer.publications_latest_issues_count), 2
    )
    /**
     * Placed at the front of the banner row built by addBanners.
     */
    var brazeBanners: List<HubItem.BrazeBanner> = emptyList()

    /** A refresh of the hub's publication data is pending (null until one is asked for). */
    var pendingRefresh: Boolean? = null
    /** The hub lists the latest issues of one filter. */
    var latestIssuesFilter = false
    /** The user is subscribed to the listed publications (null when not known). */
    var subscribed: Boolean? = null
    /** The listed data is a new issue, shown as it is. */
    var newIssue = false
    /** Loading shown while the hub reloads after the user's personalization. */
    val loadingState = MutableLiveData<Boolean>()
    /** The co-branding features last loaded for the hub's co-branding section. */
    var coBrandingResult: Result<branding.BrandingFeatures>? = null
    /** The featured item last loaded for the hub's hot spot. */
    var featuredHotSpotState: Result<*>? = null
    /** The hub's publication data: its newspapers, issues and the latest issues of each cid. */
    val hubLiveData = MutableLiveData<Resource<app.publication.PublicationData>>()
    /**
     * Resolved from the resources manager's context on every access.
     */
    val resources: android.content.res.Resources
        get() = resourcesManager.context.resources

    /** Files the latest issues loaded for one cid under it; an error becomes the hub data's state. */
    fun onCidResult(resource: Resource<List<Publication>>, query: kotlin.Pair<Service, String>) {
        // The existing data object is reused and changed in place, so issues stored for other cids
        // survive. For example, results for cid a and then cid b leave both keys in latestIssues.
        val data = hubLiveData.value?.data ?: app.publication.PublicationData()
        // An error keeps the data gathered so far inside the error resource.
        if (resource is Resource.Error) {
            hubLiveData.value = Resource.Error(resource.message, resource.retryable, data)
            return
        }
        // A result without data stores an empty list for the cid.
        data.latestIssues[query.second] = resource.data.orEmpty().map { HubItem.Newspaper(it) }
        hubLiveData.value = Resource.Success(data, false)
    }

    /** Takes the latest issues loaded for all the listed newspapers as the hub data's issues. */
    fun mergeNewspapers(resource: Resource<List<Publication>>) {
        val data = hubLiveData.value?.data ?: app.publication.PublicationData()
        // On error, the issues already held stay unchanged.
        if (resource !is Resource.Error) data.issues = resource.data.orEmpty().map { HubItem.Newspaper(it) }
        hubLiveData.value = if (resource is Resource.Error) Resource.Error(resource.message, resource.retryable, data) else Resource.Success(data, false)
    }
    /**
     * Computed once at construction: true only when mirovik is enabled and the explorer is not
     * shown. RegionsLoader passes it to the custom-categories provider.
     */
    val hasHotZones = appConfig.mirovik.enabled && !appConfig.pubHub.showExplorer

    init {
        LocalStore.getInstance().booksRepository = booksRepository
        // Once the books catalogue has loaded, each change of its source refreshes the local store's custom categories.
        disposables.add(bus.EventBus.listen(BooksEvent::class.java).take(1)
            .subscribe { disposables.add(FeedLoader(this).invoke(it) as io.reactivex.rxjava3.disposables.Disposable) })
    }

    /** Asks the server again whether the current service offers a free trial; the answer is kept on the service. */
    fun updateTrialEligibility() {
        // Both handlers are empty, so the answer and any error are ignored here. The subscription
        // is kept only so onCleared can cancel it.
        disposables.add(app.catalog.TrialEligibilityRepository(AppContext.getInstance().serviceManager).getTrialEligibility().subscribe({}, {}))
    }

    /**
     * The screen observes categories, countries, languages and local-store items through this.
     */
    override fun observeCategories(): LiveData<PublicationsHubContract.Categories> = viewState

    override fun observeEvents(): MutableLiveData<Event> = events

    /**
     * Reads categories, countries, languages and local-store filters from the catalogue
     * synchronously and posts them, so it can run off the main thread (loadData runs it on an io
     * thread). With forceRefresh, the local-store filters are reloaded and the books repository is
     * refreshed.
     */
    fun loadCategories(forceRefresh: Boolean) {
        Timber.d("BOOK", "loadCategories")
        Timber.d("PublicationsHubVM", "loadCategories 1")
        // Records the current service's key on the category cache; with no current service the old
        // key stays.
        categoryCache.currentService()?.let {
            categoryCache.serviceKey = it.serviceKey()
        }
        val config = AppContext.getInstance().appConfig
        // All cids are shown only when OEM mode and the explorer are both on and the first
        // oem_explorer item uses CidFilter.All.
        val showAllCids = if (config.oem.enabled && config.pubHub.showExplorer) {
            PubHubConfiguration.oem_explorer.items.firstOrNull()?.cidFilter is CidFilter.All
        } else {
            false
        }
        val service = AppContext.getInstance().serviceManager.getCurrentService()
        val categoriesFilter = NewspaperFilters.createDefault()
        // Both restrictions are simply the inverse of showAllCids.
        categoriesFilter.restrictCids = !showAllCids
        categoriesFilter.restrictServices = !showAllCids
        // With no current service, categories are not limited to any service.
        if (service != null) {
            categoriesFilter.services = listOf(service)
        }
        val categories = AppContext.getInstance().catalog().getCategories(categoriesFilter)
        // An empty result leaves the previously cached categories in place.
        if (categories.isNotEmpty()) {
            categoryCache.categories = Resource.Success(categories, false)
        }
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 2")
        val filter = NewspaperFilters.createDefault()
        val currentService = currentService()
        // Only a documents service narrows the country, language and local-store filter to itself.
        if (currentService != null && currentService.isDocuments) {
            filter.forService(currentService)
        }
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 3")
        // Both lists are cleared before refilling, so repeated calls never duplicate entries.
        countryList.clear()
        countryList.addAll(catalog().getCountries(filter))
        languageList.clear()
        languageList.addAll(catalog().getLanguages(filter))
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 4")
        // This only ever sets the flag to true. A service that loses its mirovik does not clear it
        // here.
        for (linkedService in AppContext.getInstance().serviceManager.getServices()) {
            val configuration = ServiceConfigurations.get(linkedService)
            if (configuration != null && configuration.hasMirovik) {
                mirovikAvailable = true
            }
        }
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 5")
        // Also only sets the flag, and only when hot zones are enabled and mirovik is connected.
        checkMirovikAvailability()
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 6")
        // This must run after both mirovik checks above, because the filter list depends on the
        // flag they set.
        val localStoreItems = LocalStore.getInstance().getFilters(mirovikAvailable, filter, forceRefresh)
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 7")
        // Without items, filtersState keeps its previous value.
        if (localStoreItems.isNotEmpty()) {
            filtersState = Resource.Success(LocalStoreFilters(filter, localStoreItems), false)
        }
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 8")
        // Categories that were never cached are sent as an empty list.
        val cachedCategories = categoryCache.categories.data ?: emptyList()
        // The lists are copied with toList so later refills do not change the state already
        // posted.
        viewState.postValue(
            PublicationsHubContract.Categories(cachedCategories, countryList.toList(), languageList.toList(), null, localStoreItems)
        )
        Timber.d("PublicationsHubVM", "loadCategories 9")
        // The books repository is refreshed only on a forced reload.
        if (forceRefresh) {
            booksRepository.refresh()
        }
        Timber.tag("PublicationsHubVM")
        Timber.d("loadCategories 10")
    }

    /**
     * Reports the featured document to analytics with its list position. listIndex must be a
     * number, or toInt throws; in processFilterArgs that throw lands in its catch and ends the
     * remaining handling.
     */
    private fun fetchForDocument(pid: Int, listIndex: String) {
        featuredContentRepository.getDocument(pid)?.let {
            AppContext.getInstance().analyticsTracker.trackFeaturedDocument(listIndex.toInt(), it.id)
        }
    }

    /**
     * Builds the section for the current service only. With no current service it passes null
     * services, so addPublicationsSection adds nothing.
     */
    private fun addServicePublicationsSection(
        items: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        section: Section
    ): Boolean {
        val service = currentService()
        return addPublicationsSection(items, filter, section, service?.let { listOf(it) })
    }

    /**
     * Never resets the flag; a disconnected mirovik leaves an earlier true in place.
     */
    fun checkMirovikAvailability() {
        if (userState.hotzonesEnabled && userState.mirovik.isConnected()) {
            mirovikAvailable = true
        }
    }

    /**
     * The composite is cleared, not disposed, and every cache used by refreshHub is emptied,
     * including category data and its loaded flag.
     */
    public override fun onCleared() {
        disposables.clear()
        pubFilterCache.clear()
        latestIssues.clearCaches()
        categoryCache.disposables.clear()
        categoryCache.categories = Resource.Empty()
        categoryCache.loaded = false
        featuredContentRepository.clear()
        booksRepository.clear()
    }

    /**
     * Inserts one banner row into the finished item list: the banners in brazeBanners first, then
     * the built-in banners. Those depend on location permission, the bannersEnabled flag and
     * whether books are available.
     */
    fun addBanners(items: MutableList<HubItemView<*>>) {
        val enabled = bannersEnabled.value ?: false

        val coBranding = coBrandingState?.getOrNull()

        // The banner row moves down one slot when a co-branding block is shown on top
        val afterPosition = if (coBranding != null) {
            5
        } else 4

        val bannerList = ArrayList<HubItem>()

        if (brazeBanners.isNotEmpty()) {
            bannerList.addAll(brazeBanners)
        }

        // The row is added only when the list already holds more items than the target index. For
        // example, with 4 items and no co-branding, nothing is added, not even brazeBanners.
        if (afterPosition < items.size) {
            bannerList.addAll(
                HubItem.buildBannerList(
                    permissionHelperWrapper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION),
                    enabled,
                    booksRepository.isAvailable(),
                    null,
                    null
                )
            )
            if (bannerList.isNotEmpty()) {
                items.add(afterPosition, HubItemView.BannerSection(bannerList))
            }
        }
    }

    /**
     * Sets the given services on the caller's filter, loads it through the publications cache with
     * refreshHub as the callback, then adds an optional header and a grid or row of the cached
     * newspapers. It returns whether the load is still loading, which refreshHub takes as the
     * signal to stop building. With null services nothing is loaded or added.
     */
    fun addPublicationsSection(
        items: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        section: Section,
        services: List<Service>?
    ): Boolean {
        val result: Resource<List<Publication>>?
        if (services != null) {
            // This changes the filter object passed in, and that filter is also the cache key.
            filter.services = services
            result = pubFilterCache.load(filter) { refreshHub() }
            // Reads what the cache holds for this filter, which can come from an earlier load.
            val newspapers = newspaperItems(filter)
            if (newspapers.isNotEmpty()) {
                if (section.show_title) {
                    val columns = resourcesManager.getIntResource(R.integer.publications_column_count)
                    // For example, with 3 columns and see-all on, 5 newspapers give a see-all
                    // header (5 > 4), but 4 do not.
                    val hasMore = section.seeAll && newspapers.size > columns + 1
                    val defaultTitle = filter.title
                    var titleResKey = section.title_res_key
                    var title = section.title
                    // A resource key takes precedence over the literal title. The key is stripped
                    // of its prefix, so "PR.Android.news" is looked up as "news". If no string
                    // resource matches, the filter's title is used and the section's title is
                    // ignored.
                    if (titleResKey != null && titleResKey.isNotEmpty()) {
                        if (titleResKey.startsWith("PR.Android.")) {
                            titleResKey = titleResKey.removePrefix("PR.Android.")
                        }
                        val identifier = resourcesManager.context.resources
                            .getIdentifier(titleResKey, "string", resourcesManager.context.packageName)
                        // getIdentifier returns 0 when no string resource has that name.
                        title = if (identifier != 0) {
                            resourcesManager.getStringResource(identifier)
                        } else {
                            defaultTitle
                        }
                    } else if (title == null || title.isEmpty()) {
                        title = defaultTitle
                    }
                    items.add(
                        HubItemView.PublicationsHeader(
                            HubItem.NewspaperFilter(filter),
                            title,
                            hasMore,
                            section.new,
                            section.standout
                        )
                    )
                }
                // Grid mode uses a grid; any other mode uses a horizontal section.
                if (section.mode == Mode.Grid) {
                    items.add(HubItemView.PublicationsGrid(newspapers, gridLayoutEnabled, filter))
                } else {
                    items.add(HubItemView.PublicationsSection(newspapers, gridLayoutEnabled, filter))
                }
            }
        } else {
            result = null
        }
        // Reflects the state of this load only, not of earlier loads.
        return result.isLoading
    }

    /**
     * Adds the latest issues of the publication with [cid] to [items].
     */
    fun addLatestIssuesSection(
        items: MutableList<HubItemView<*>>,
        cid: String,
        section: Section,
        service: Service?,
    ): Boolean {
        // Without a service, nothing is added and the section does not count as loading.
        service ?: return false
        // Issues are fetched and cached per service and cid pair, with refreshHub as the callback.
        val result = latestIssues.getIssues(Pair(service, cid)) {
            refreshHub()
        }
        val list = result?.data ?: emptyList()
        if (list.isNotEmpty()) {
            // The first issue supplies the header title and the title of the see-all filter, which
            // is narrowed to this cid.
            val publication = list.first()
            val filter = NewspaperFilters.createDefault()
            publication.title?.let { filter.title = it }
            filter.cid = cid
            if (section.show_title) {
                // With see-all on, the header's more link is offered only when there is more than
                // one issue; without it, a plain text header is used.
                if (section.seeAll) {
                    items.add(
                        HubItemView.PublicationsHeader(
                            HubItem.NewspaperFilter(filter),
                            publication.title ?: "",
                            list.size != 1,
                            section.new,
                            section.standout
                        )
                    )
                } else {
                    items.add(HubItemView.TextHeader(HubItem.Text(publication.title ?: "")))
                }
            }
            // Issues show their own titles only when the section shows no header.
            val newspapers = list.map {
                HubItem.Newspaper(it, !section.show_title)
            }
            if (section.mode == Mode.Grid) {
                items.add(HubItemView.PublicationsGrid(newspapers, gridLayoutEnabled, filter))
            } else {
                items.add(HubItemView.PublicationsSection(newspapers, gridLayoutEnabled, filter))
            }
        }
        return result.isLoading
    }

    /**
     * Shows the latest issues of several publications as one section. The issues are fetched under
     * a single key made of their cids, and the see-all filter covers all of those cids. With no
     * service, nothing is fetched or added.
     */
    fun addCombinedIssuesSection(
        hubList: MutableList<HubItemView<*>>,
        publicationList: List<Publication>,
        section: Section,
        service: Service?
    ): Boolean {
        // For example, cids a, b and c give the key "a,b,c", so a different set or order is cached
        // separately.
        val ids = publicationList.joinToString(",") { it.cid }
        val result = service?.let { latestIssues.getIssues(Pair(it, ids)) {
            refreshHub()
        } }
        val list = result?.data ?: emptyList()
        if (list.isNotEmpty()) {
            val filter = NewspaperFilters.createDefault()
            filter.cids = publicationList.map { it.cid }
            // The section's title is used when present; otherwise the other-issues string.
            filter.title = section.title ?: resourcesManager.getStringResource(R.string.other_issues)
            if (section.show_title) {
                hubList.add(
                    HubItemView.PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        section.seeAll,
                        section.new,
                        section.standout
                    )
                )
            }
            val newspapers = list.map {
                HubItem.Newspaper(it, !section.show_title)
            }
            if (section.mode == Mode.Grid) {
                hubList.add(HubItemView.PublicationsGrid(newspapers, gridLayoutEnabled, filter))
            } else {
                hubList.add(HubItemView.PublicationsSection(newspapers, gridLayoutEnabled, filter))
            }
        }
        return result.isLoading
    }

    /**
     * Reads only what the publications cache already holds for the filter and never starts a load.
     * A missing entry or missing data yields an empty list.
     */
    fun newspaperItems(
        filter: NewspaperFilter,
    ): List<HubItem.Newspaper> {
        val result = pubFilterCache.results[filter] ?: return emptyList()
        return result.data?.map {
            HubItem.Newspaper(
                publication = it,
                isSubscribed = gridLayoutEnabled,
                master = gridLayoutEnabled,
            )
        } ?: emptyList()
    }

    /**
     * Loads every service's configuration and the category lists on io threads. The countries flag
     * keeps a second call from starting while the first is still running.
     */
    fun loadData() {
        if (countries.value == true) return
        // setValue needs the main thread, so loadData must be called there.
        countries.value = true
        // Each service becomes a Completable that loads its configuration on an io thread; the
        // merged Completable finishes when all of them have.
        val servicesCompletable = io.reactivex.rxjava3.core.Completable.fromObservable(
            io.reactivex.rxjava3.core.Observable.fromIterable(AppContext.getInstance().servicesProvider().getServices(false))
                .flatMap { service: Service ->
                    io.reactivex.rxjava3.core.Observable.fromAction<Any> { ServiceConfigurations.get(service) }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                }
        )
        // The completion callback posts false, which lets loadData run again.
        val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING) { countries.postValue(false) }
        // The configuration loads and loadCategories are merged, so loadCategories does not wait
        // for the configurations.
        io.reactivex.rxjava3.internal.operators.completable.CompletableMergeArray(arrayOf<io.reactivex.rxjava3.core.CompletableSource>(servicesCompletable, io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction { loadCategories(false) }))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorComplete().subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Reads deep-link arguments on the IO dispatcher and turns them into navigation actions.
     * Featured document ids open documents. The key arguments are applied as successive narrowing
     * filters, and each filter the catalogue has publications for is sent. A parcelled filter
     * replaces them. With no filter at all, a sole publication opens when single-title mode is on.
     */
    fun processFilterArgs(args: Bundle, magazinesString: String, newspapersString: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Picks the same configuration as refreshHub, but from the injected configuration
                // instead of the application context's.
                val configuration = when {
                    appConfig.oem.enabled && appConfig.pubHub.showExplorer && !useOemHome ->
                        PubHubConfiguration.oem_explorer
                    appConfig.oem.enabled && (!appConfig.pubHub.showExplorer || useOemHome) ->
                        PubHubConfiguration.oem_home
                    else -> PubHubConfiguration.default
                }

                // Each argument is consumed so that it is handled only once
                val issueCid = args.getString("issue_cid")?.also { args.remove("issue_cid") }
                val countryCode = args.getString("countrycode")?.also { args.remove("countrycode") }
                val region = args.getString("region")?.also { args.remove("region") }
                val languageIsoCode =
                    args.getString("language_iso_code")?.also { args.remove("language_iso_code") }
                val category = args.getString("category")?.also { args.remove("category") }
                val publicationType =
                    args.getString("publication_type")?.also { args.remove("publication_type") }
                val searchText = args.getString("search_text")?.also { args.remove("search_text") }
                val parcelable = args.getParcelable<Parcelable>("filter")?.also { args.remove("filter") }
                val filter = parcelable as? NewspaperFilter
                var sequence = args.getStringArray("sequence")?.also { args.remove("sequence") }
                val documentId = args.getString("document_id")?.also { args.remove("document_id") }

                val filters = ArrayList<NewspaperFilter>()
                val services = localStore.getAuthorizedServices()
                // The catalogue filter runs only when the authorized services hold exactly one
                // publication. Its restrictions follow whether the first configuration item's cid
                // filter is CidFilter.All.
                val singlePublications: List<Publication>? =
                    if (services.isNotEmpty() && catalog().countPublications(services) == 1) {
                        val servicesFilter = NewspaperFilters.createDefault()
                        servicesFilter.restrictCids =
                            configuration.items.firstOrNull()?.cidFilter !is CidFilter.All
                        servicesFilter.restrictServices =
                            configuration.items.firstOrNull()?.cidFilter !is CidFilter.All
                        servicesFilter.services = services
                        catalog().filter(servicesFilter)
                    } else {
                        null
                    }

                // A document id is reported to analytics when a list index comes with it, and then
                // opened. A non-numeric id throws and ends the handling in the catch below.
                if (documentId != null) {
                    val listIndex = args.getString("list_index")?.also { args.remove("list_index") }
                    if (listIndex != null) {
                        fetchForDocument(documentId.toInt(), listIndex)
                    }
                    authForFeaturedId(documentId.toInt())
                }

                // The narrowing loop runs only if at least one of the seven key arguments is
                // non-empty.
                if (!TextUtils.isEmpty(issueCid) || !TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(region)
                    || !TextUtils.isEmpty(languageIsoCode) || !TextUtils.isEmpty(searchText)
                    || !TextUtils.isEmpty(category) || !TextUtils.isEmpty(publicationType)
                ) {
                    // Without a usable sequence argument, this default order is applied.
                    if (sequence == null || sequence.isEmpty()) {
                        sequence = arrayOf(
                            "issue_cid", "countrycode", "region", "language_iso_code", "category",
                            "publication_type", "search_text"
                        )
                    }
                    // Every step narrows the filter built by the previous one
                    for (key in sequence) {
                        // The first accepted step starts from a default filter over the authorized
                        // services and local-store columns. Each later step clones the last
                        // accepted filter, so steps that did not match add nothing and the next
                        // step builds on the previous accepted one.
                        val current: NewspaperFilter
                        if (filters.isEmpty()) {
                            current = NewspaperFilters.createDefault()
                            current.services = services
                            current.columns = Catalog.LOCALSTORE_COLUMNS
                        } else {
                            current = filters[filters.size - 1].clone()
                        }
                        val matched = when (key) {
                            "publication_type" -> {
                                // Only "magazines" or "newspapers", in any case, match; any other
                                // value adds nothing.
                                if (TextUtils.isEmpty(publicationType)) {
                                    false
                                } else if (publicationType.equals("magazines", true)) {
                                    current.publicationType = Publication.PublicationType.Magazine
                                    current.title = magazinesString
                                    current.filterKey = "magazines"
                                    true
                                } else if (publicationType.equals("newspapers", true)) {
                                    current.publicationType = Publication.PublicationType.Newspaper
                                    current.title = newspapersString
                                    current.filterKey = "newspapers"
                                    true
                                } else {
                                    false
                                }
                            }
                            "countrycode" -> {
                                if (!TextUtils.isEmpty(countryCode)) {
                                    // Surrounding whitespace and control characters are trimmed
                                    // and the code is lowercased before lookup; an unknown code
                                    // leaves the step unmatched.
                                    val code = countryCode?.trim { it <= ' ' }?.lowercase(Locale.ROOT)
                                    val country = Country.fromCode(code)
                                    if (country != null) {
                                        current.country = country
                                        current.title = country.name
                                        current.filterKey = "country." + country.code
                                    }
                                }
                                current.country != null
                            }
                            "region" -> {
                                // When the current filter has exactly one region, its sub-regions
                                // are listed instead, so the argument matches one level deeper.
                                var regions = catalog().getRegions(current)
                                if (regions.size == 1) {
                                    val regionFilter = current.clone()
                                    regionFilter.region = regions[0]
                                    regions = catalog().getRegions(regionFilter)
                                }
                                for (item in regions) {
                                    // The argument matches a region by name or slug, ignoring
                                    // case; the first match wins.
                                    if (region.equals(item.name, true) || region.equals(item.slug, true)) {
                                        current.region = item
                                        current.title = item.title
                                        current.filterKey = "region." + item.key
                                        break
                                    }
                                }
                                current.region != null
                            }
                            "search_text" -> {
                                // The text is set even when empty; the step then simply does not
                                // match.
                                current.searchText = searchText
                                !TextUtils.isEmpty(current.searchText)
                            }
                            "category" -> {
                                if (!TextUtils.isEmpty(category)) {
                                    // Categories are searched across the whole catalogue, not
                                    // within the filter built so far, by name or slug ignoring
                                    // case.
                                    for (item in catalog().getCategories(NewspaperFilters.createDefault())) {
                                        if (!category.equals(item.name, true) && !category.equals(item.slug, true)) {
                                            continue
                                        }
                                        current.category = item
                                        current.title = item.title
                                        current.filterKey = "category." + item.key
                                        break
                                    }
                                }
                                current.category != null
                            }
                            "issue_cid" -> {
                                current.cid = issueCid
                                !TextUtils.isEmpty(current.cid)
                            }
                            "language_iso_code" -> {
                                if (!TextUtils.isEmpty(languageIsoCode)) {
                                    val code = languageIsoCode?.trim { it <= ' ' }
                                    // The language is built from the trimmed code alone, with no
                                    // catalogue check.
                                    val language = Language("", code)
                                    current.language = language
                                    current.title = language.name
                                    current.filterKey = "language." + language.code
                                }
                                current.language != null
                            }
                            else -> false
                        }
                        // A step is kept only if it matched and the catalogue returns at least one
                        // publication for it.
                        if (matched) {
                            if (catalog().filter(current).isNotEmpty()) {
                                filters.add(current)
                            }
                        }
                    }
                }

                // A parcelled filter overrides all the filters built from the key arguments, and
                // it is kept only if the catalogue returns publications for it.
                if (filter != null) {
                    filters.clear()
                    if (catalog().filter(filter).isNotEmpty()) {
                        filters.add(filter)
                    }
                }

                // Every kept filter becomes its own action: search text gives a search, a filter
                // without a cid opens that filter, and a cid opens the order screen. Because the
                // channel is conflated, a collector that lags sees only the last of these.
                if (filters.isNotEmpty()) {
                    for (item in filters) {
                        val text = item.searchText
                        if (!TextUtils.isEmpty(text)) {
                            val searchFilter = NewspaperFilters.createDefault()
                            searchFilter.searchText = text
                            sendEvent(HubAction.OnSearchClicked(searchFilter))
                            continue
                        }
                        if (TextUtils.isEmpty(item.cid)) {
                            sendEvent(HubAction.OnFilterClicked(item))
                            continue
                        }
                        item.cid?.let {
                            sendEvent(HubAction.OpenOrder(item, it))
                        }
                    }
                } else if (singlePublications != null && singlePublications.size == 1 &&
                    appConfig.singleTitle.enabled
                ) {
                    sendEvent(
                        HubAction.OpenOrder(
                            filter,
                            singlePublications[0].cid,
                            singlePublications[0].latestIssueDate()
                        )
                    )
                }
            } catch (e: Exception) {
                Timber.tag("PublicationsHubVM")
                Timber.d(e)
            }
        }
    }

    /**
     * Rebuilds the whole hub list from scratch on each call. Sections are taken in configuration
     * order, and building stops at the first one that reports it is still loading. Later sections
     * wait for the next call, which the caches' callbacks trigger. A non-empty list is published
     * as Success, even if it is partial, after banners and ads are added. An empty list is
     * published as Loading while something loads, and otherwise as Error.
     */
    fun refreshHub() {
        val items = ArrayList<HubItemView<*>>()
        // Resets the banners flag at the start of each rebuild.
        bannersEnabled.postValue(null)

        val config = AppContext.getInstance().appConfig
        val oemEnabled = config.oem.enabled
        // oem_explorer needs the explorer on and useOemHome off; OEM with either of the others
        // gives oem_home.
        val activeConfig = when {
            oemEnabled && config.pubHub.showExplorer && !useOemHome -> PubHubConfiguration.oem_explorer
            oemEnabled && (!config.pubHub.showExplorer || useOemHome) -> PubHubConfiguration.oem_home
            else -> PubHubConfiguration.default
        }

        // Stops at the first section that is still loading
        var isLoading = false
        for (section in activeConfig.items) {
            val sectionLoading = when (section.type) {
                Type.CoBrandingBanner -> {
                    // While the state is null, the section shows nothing and starts one fetch on
                    // the IO dispatcher, which stores the outcome and rebuilds. A fetch that threw
                    // is stored as a failure and never shows a block. The section never blocks
                    // later sections.
                    val state = coBrandingState
                    if (state != null) {
                        state.getOrNull()?.let {
                            items.add(HubItemView.CoBranding(it))
                        }
                    } else {
                        viewModelScope.launch(Dispatchers.IO) {
                            coBrandingState = runCatching { getCoBrandingUseCases.getCoBranding() }
                            refreshHub()
                        }
                    }
                    false
                }
                Type.All -> {
                    // The All section restricts cids unless its cid filter is CidFilter.All, and
                    // is limited to the current service.
                    val filter = NewspaperFilters.createDefault()
                    filter.restrictCids = section.cidFilter !is CidFilter.All
                    filter.sort = section.sort.toNewspaperFilterSortType()
                    addServicePublicationsSection(items, filter, section)
                }
                Type.Recommended -> {
                    val requestedService = currentService()
                    var result: Resource<List<Publication>>? = null
                    if (requestedService != null) {
                        val filter = NewspaperFilter(
                            NewspaperFilter.FilterType.Featured,
                            AppContext.getInstance().context.getString(R.string.recommended),
                            NewspaperFilter.SortType.FeaturedOrder
                        )
                        filter.forService(requestedService)
                        result = pubFilterCache.load(filter) { refreshHub() }
                        val publications = newspaperItems(filter)
                        if (publications.isNotEmpty()) {
                            // A non-empty result replaces the row. Only a successful empty result
                            // clears it, so a loading or failed reload keeps the previous row.
                            featuredPublications =
                                HubItemView.FeaturedPublications(publications, gridLayoutEnabled, filter)
                        } else if (result.isSuccess) {
                            featuredPublications = null
                        }
                        featuredPublications?.let { featured ->
                            if (section.show_title) {
                                items.add(
                                    HubItemView.PublicationsHeader(
                                        HubItem.NewspaperFilter(filter),
                                        filter.title,
                                        section.seeAll,
                                        section.new,
                                        section.standout
                                    )
                                )
                            }
                            items.add(featured)
                        }
                    }
                    // The section blocks later ones only while loading with no row to show,
                    // including before any current service exists.
                    result.isLoading && featuredPublications == null
                }
                Type.HotSpot -> {
                    val requestedService = currentService()
                    // The hot spot appears only for a current service that either has hot zones
                    // with mirovik connected or is a documents service.
                    if (requestedService != null &&
                        ((userState.hotzonesEnabled && userState.mirovik.isConnected()) ||
                            requestedService.isDocuments)
                    ) {
                        val state = hotSpotState
                        if (state != null) {
                            val hotSpot = state.getOrNull()
                            val tappedTitle = hotSpot?.title ?: ""
                            val hotSpotName = hotSpot?.name ?: ""
                            val filterTitle = if (requestedService.isDocuments) {
                                resourcesManager.getStringResource(R.string.documents)
                            } else {
                                hotSpotName
                            }
                            // The cids of the featured hot-spot items seed the filter behind the
                            // see-all link; a missing cid is kept as a blank entry.
                            val cidList = featuredContentRepository.content().data
                                ?.filterIsInstance<FeaturedModel.HotSpotItem>()
                                ?.map { it.cid ?: "" } ?: emptyList()

                            val filter = NewspaperFilters.createDefault()
                            filter.type = NewspaperFilter.FilterType.FeaturedByHotSpot
                            filter.sort = NewspaperFilter.SortType.FeaturedByHotSpotOrder
                            filter.title = filterTitle
                            filter.hotSpotCids = cidList

                            val documents = featuredContentRepository.content().data
                                ?.map { HubItem.FeaturedContent(it) } ?: emptyList()

                            // The header and row are added while the featured content loads or
                            // once it has documents; an empty result shows nothing.
                            if (featuredContentRepository.content().isLoading || documents.isNotEmpty()) {
                                // A hot-spot title takes precedence. Without one, documents
                                // services use the documents string and others use the featured-by
                                // string, with the hot-spot name as subtitle.
                                val headerTitle = when {
                                    tappedTitle.isNotEmpty() -> tappedTitle
                                    requestedService.isDocuments -> resourcesManager.getStringResource(R.string.documents)
                                    else -> resourcesManager.getStringResource(R.string.featured_by)
                                }
                                val subTitle = if (tappedTitle.isEmpty() && !requestedService.isDocuments) {
                                    hotSpotName
                                } else {
                                    ""
                                }
                                items.add(
                                    HubItemView.FeaturedPublicationsHeader(
                                        HubItem.NewspaperFilter(filter),
                                        headerTitle,
                                        subTitle,
                                        true
                                    )
                                )
                                // While loading, a single placeholder item fills the row.
                                if (featuredContentRepository.content().isLoading) {
                                    items.add(
                                        HubItemView.FeaturedContentRow(
                                            listOf(HubItem.FeaturedContent(FeaturedModel.Loading)),
                                            gridLayoutEnabled,
                                            filter
                                        )
                                    )
                                } else {
                                    items.add(HubItemView.FeaturedContentRow(documents, gridLayoutEnabled, filter))
                                }
                            }
                        } else {
                            // The fetch runs once; the rebuild afterwards shows the stored result.
                            viewModelScope.launch(Dispatchers.IO) {
                                hotSpotState = runCatching { mirovikRepository.getHotSpot() }
                                refreshHub()
                            }
                        }
                    }
                    // The hot spot never blocks later sections, even while it loads.
                    false
                }
                Type.CommonFilterButtons -> {
                    val commonFilters = filtersState.data
                    if (commonFilters != null && commonFilters.items.isNotEmpty()) {
                        items.add(HubItemView.Filters(commonFilters.items.map { HubItem.Filter(it) }))
                    }
                    // Blocks later sections only while the filters are still loading.
                    filtersState.isLoading
                }
                Type.Categories -> {
                    // The data is read before the load is requested, so this build uses what was
                    // already cached. Without any categories, the section blocks only while the
                    // cache is loading.
                    val categories = categoryCache.categories.data
                    categoryCache.load { refreshHub() }
                    var hasMore = categoryCache.categories is Resource.Loading
                    if (categories != null && categories.isNotEmpty()) {
                        val sort = section.sort.toNewspaperFilterSortType()
                        val categorySort = section.subConfig?.sort?.toNewspaperFilterSortType() ?: sort
                        for (category in NewspaperFilters.sortCategories(categories, sort)) {
                            // With a cid filter, only the category whose cid equals it gets a
                            // section.
                            if (section.cidFilter is CidFilter.Cid) {
                                val categoryCid = section.cidFilter?.asCid()?.cid
                                if (categoryCid != category.cid) {
                                    continue
                                }
                            }
                            val filter = NewspaperFilters.createForCategory(category, categorySort)
                            filter.restrictCids = section.cidFilter !is CidFilter.All
                            filter.restrictServices = section.cidFilter !is CidFilter.All
                            // Each category gets its own publications section for the current
                            // service. Building stops at the first one still loading, and that
                            // category's loading state becomes the section's result.
                            hasMore = addServicePublicationsSection(items, filter, section)
                            if (hasMore) {
                                break
                            }
                        }
                    }
                    hasMore
                }
                Type.CategoryButtons -> {
                    val categories = categoryCache.categories.data
                    // The load request is the same as in the Categories section; only the cached
                    // data is drawn here.
                    categoryCache.load { refreshHub() }
                    if (categories != null && categories.isNotEmpty()) {
                        if (section.show_title) {
                            items.add(
                                HubItemView.TextHeader(
                                    HubItem.Text(resourcesManager.getStringResource(R.string.categories))
                                )
                            )
                        }
                        items.add(
                            HubItemView.Categories(
                                NewspaperFilters.sortCategories(
                                    categories,
                                    section.sort.toNewspaperFilterSortType()
                                ).map { HubItem.Category(it) }
                            )
                        )
                    }
                    categoryCache.categories.isLoading
                }
                Type.MyPublications -> {
                    val filter = NewspaperFilters.createMyPublications(section.sort.toNewspaperFilterSortType())
                    val requestedServices = AppContext.getInstance().serviceManager.getServices()
                    // A combined section lists the publications of all services together in one
                    // section.
                    if (section.isCombined) {
                        addPublicationsSection(items, filter, section, requestedServices)
                    } else {
                        val requestedService = currentService()
                        // With no current service, the section reports loading, which stops the
                        // build here.
                        if (requestedService == null) {
                            true
                        } else {
                            filter.forService(requestedService)
                            val result = pubFilterCache.load(filter) { refreshHub() }
                            val cids = section.cidFilter?.asCid()?.cid
                            // A cid filter may list several cids separated by commas; for example
                            // "a,b" keeps only publications a and b.
                            val publications = if (cids != null) {
                                result?.data?.filter { cids.split(",").contains(it.cid) } ?: emptyList()
                            } else {
                                result?.data ?: emptyList()
                            }
                            val added = when {
                                publications.isEmpty() -> false
                                section.isCombined && publications.size > 1 ->
                                    addCombinedIssuesSection(items, publications, section, requestedService)
                                else -> {
                                    var any = false
                                    for (publication in publications) {
                                        if (addLatestIssuesSection(items, publication.cid, section, requestedService)) {
                                            any = true
                                        }
                                    }
                                    any
                                }
                            }
                            // Blocks while the publications load or while any of their issue
                            // sections is loading.
                            result.isLoading || added
                        }
                    }
                }
                Type.MyDownloaded -> {
                    val sort = section.sort.toNewspaperFilterSortType()
                    val filter = NewspaperFilter(
                        NewspaperFilter.FilterType.Downloaded,
                        AppContext.getInstance().context.getString(R.string.downloaded),
                        sort
                    )
                    addServicePublicationsSection(items, filter, section)
                }
                Type.LinkedServices -> {
                    // Main and documents services are left out; every other service gets its own
                    // section.
                    val nonDocumentServices = AppContext.getInstance().serviceManager.getServices()
                        .filter { !it.isMain && !it.isDocuments }
                    var hasMore = false
                    for (service in nonDocumentServices) {
                        val sort = section.sort.toNewspaperFilterSortType()
                        val filter = NewspaperFilter(
                            NewspaperFilter.FilterType.All,
                            service.name ?: "",
                            sort
                        )
                        // The key takes the form linked_service.<service id>, so each service's
                        // filter is distinct.
                        filter.filterKey = "linked_service." + service.id
                        filter.restrictCids = section.cidFilter !is CidFilter.All
                        filter.restrictServices = section.cidFilter !is CidFilter.All
                        // The first service section still loading ends the loop, and the later
                        // services wait.
                        hasMore = addPublicationsSection(items, filter, section, listOf(service))
                        if (hasMore) {
                            break
                        }
                    }
                    hasMore
                }
                Type.TopMagazines -> {
                    addServicePublicationsSection(
                        items,
                        NewspaperFilters.createTopMagazines(section.sort.toNewspaperFilterSortType()),
                        section
                    )
                }
                Type.TopNewspapers -> {
                    addServicePublicationsSection(
                        items,
                        NewspaperFilters.createTopNewspapers(section.sort.toNewspaperFilterSortType()),
                        section
                    )
                }
                Type.RecentlyRead -> {
                    // Recently read ignores the section's sort and uses the user's own sort
                    // setting.
                    val filter = NewspaperFilter(
                        NewspaperFilter.FilterType.Recently,
                        AppContext.getInstance().context.getString(R.string.recently_read),
                        AppContext.getInstance().userSettings.newspaperSortType
                    )
                    addServicePublicationsSection(items, filter, section)
                }
                Type.LatestIssues -> {
                    // A section without a cid filter is treated as All.
                    val cidFilter = section.cidFilter ?: CidFilter.All
                    when (cidFilter) {
                        is CidFilter.Cid -> addLatestIssuesSection(items, cidFilter.cid, section, currentService())
                        is CidFilter.All, is CidFilter.Main -> {
                            val requestedService = currentService()
                            // With no current service, the section blocks the build.
                            if (requestedService == null) {
                                true
                            } else {
                                // Issues are fetched per service and section, with refreshHub as
                                // the callback.
                                val result = latestIssues.getSectionIssues(Pair(requestedService, section)) {
                                    refreshHub()
                                }
                                val publications = result?.data ?: emptyList()
                                val added = when {
                                    publications.isEmpty() -> false
                                    // More than one publication in a combined section is shown as
                                    // one section; otherwise each publication gets its own.
                                    section.isCombined && publications.size > 1 ->
                                        addCombinedIssuesSection(items, publications, section, requestedService)
                                    else -> {
                                        var any = false
                                        for (publication in publications) {
                                            if (addLatestIssuesSection(items, publication.cid, section, requestedService)) {
                                                any = true
                                            }
                                        }
                                        any
                                    }
                                }
                                result.isLoading || added
                            }
                        }
                    }
                }
                Type.Books -> {
                    val filter = NewspaperFilters.createBooks()
                    // Books load through their own repository, which receives refreshHub as its
                    // callback.
                    booksRepository.loadBooks { refreshHub() }
                    val publications = booksRepository.booksState().data?.books?.map { book ->
                        HubItem.SingleBook(book)
                    } ?: emptyList()
                    // A full page is taken to mean there is more to load: exactly 20 books append
                    // a loader item and carry the next page token.
                    val hasMore = publications.size == 20
                    if (publications.isNotEmpty()) {
                        // The books header is added whether or not the section shows titles.
                        items.add(
                            HubItemView.PublicationsHeader(
                                HubItem.NewspaperFilter(filter),
                                filter.title,
                                section.seeAll,
                                section.new,
                                section.standout
                            )
                        )
                        val updatedPublications = if (hasMore) {
                            publications + listOf(HubItem.Loader)
                        } else publications
                        val nextPageToken = booksRepository.booksState().data?.nextPageToken
                        items.add(
                            HubItemView.Books(updatedPublications, filter, nextPageToken, section.standout)
                        )
                    }
                    // Books never block later sections.
                    false
                }
            }
            // The first loading section ends the walk; its items are kept.
            if (sectionLoading) {
                isLoading = true
                break
            }
        }

        // Banners go in before the ads, so the banner index is counted without the top ad.
        val state: Resource<List<HubItemView<*>>> = if (items.isNotEmpty()) {
            // Banners are skipped only when the is_showing_banners_on_homescreen preference is
            // true; it defaults to false.
            if (!AppContext.getInstance().userSettings.preferences
                    .getBoolean("is_showing_banners_on_homescreen", false)
            ) {
                addBanners(items)
            }
            if (!appConfig.ads.disabled) {
                val adProvider = AppContext.getInstance().ads
                // A non-null ad that is not a top ad throws on this cast.
                val topAd = adProvider.getAd(AdScreen.EXPLORE, AdPosition.TOP) as Ad.Top?
                if (topAd != null) {
                    // The top ad goes in first, which moves the banner row down one place.
                    items.add(0, HubItemView.AdBanner(topAd))
                }
                AppContext.getInstance().ads.getInFeedAds(AdScreen.EXPLORE).forEachIndexed { index, ad ->
                    val inFeedAd = ad as Ad.InFeed
                    // Each in-feed ad goes at twice its position plus its index, capped at the
                    // last index, so it never lands at the end. For example, with 12 items and two
                    // ads at position 2, the first goes to index 4 and the second to index 5.
                    items.add(min(inFeedAd.position * 2 + index, items.size - 1), HubItemView.AdBanner(inFeedAd))
                }
            }
            Resource.Success(items, false)
        } else if (isLoading) {
            Resource.Loading()
        } else {
            // Nothing to show and nothing loading is reported as a non-retryable server error.
            Resource.Error(resourcesManager.getStringResource(R.string.error_contacting_server), false)
        }
        // StateFlow keeps only the latest list, so collectors may skip intermediate rebuilds.
        hubState.value = state
    }

    /**
     * Runs on viewModelScope's default dispatcher, and sends OpenDocument only when the repository
     * returns a document for the id.
     */
    private fun authForFeaturedId(featuredId: Int) {
        viewModelScope.launch {
            featuredContentRepository.getDocument(featuredId)?.let {
                sendEvent(HubAction.OpenDocument(it))
            }
        }
    }

    fun catalog(): Catalog = catalogLazy.value

    fun currentService(): Service? =
        AppContext.getInstance().serviceManager.getCurrentService()

    /**
     * Every hub action goes through the conflated channel on viewModelScope.
     */
    fun sendEvent(action: HubAction) {
        navigationChannel.sendIn(viewModelScope, action)
    }
}

/**
 * Maps a publication to its cid; usable wherever a Kotlin one-argument function is expected.
 */
object CidSelector : Function1<Publication, String> { override fun invoke(publication: Publication): String = publication.getCid() }

/**
 * Returns the application's service manager, typed as Any?.
 */
object ServiceManagerProvider : Function0<Any?> { override fun invoke(): Any? = AppContext.getInstance().serviceManager }
