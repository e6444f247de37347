/*
 * Drives a publication detail screen by pushing results into MutableLiveData fields that the
 * screen observes. loadPublication, or loadDefaultNewspaper when no cid is known, registers
 * event-bus listeners, the latest-issues subject, a background preload and a forever service
 * observer. Those sources then refresh the current newspaper, the subscription details and the
 * library flag. The subscription details, the current newspaper value and the lazily built issue
 * cache are shared by canSubscribe, loadCurrentNewspaper and the event handlers. Rx work is held
 * in two CompositeDisposables, which onCleared clears along with the cache and the service
 * observer.
 */
package publications.hub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.inject.AppContext as ServiceLocator
import bundleaccess.BundleAccessMatcher
import bundles.BundleMatcher
import app.bundles.SubscriptionBundlesLoader as BundleRepository
import bus.EventBus as RxBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.catalog.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.publications.model.HubItem
import app.main.Optional
import common.PublicationSubscription
import app.main.Resource
import app.main.ResourceProvider as ResourcesManager
import app.main.data as dataOf
import app.main.isSuccess
import app.main.zipResources
import gj.AppConfiguration
import events.CatalogUpdatedEvent as CatalogChangedEvent
import events.NewspaperChanged as LibraryChangedEvent
import events.UserChangedEvent
import events.UserUpdatedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import issuelist.IssueListSource
import issues.LatestIssueDatesLoader
import app.search2.LatestIssuesRepository as LatestIssuesCache
import library.LibraryHelper
import newspapers.NewspaperRepository
import notifications.ShowRequestNotificationPermissionUseCase
import services.MastheadProvider
import services.SubscriptionStateProvider
import timber.log.Timber
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * bundleRepository supplies the catalog, bundles and subscription-state subjects read by
 * canSubscribe and runWhenReady; serviceManager resolves the preferred service name held in
 * details.
 */
class PublicationViewModel(
    private val bundleRepository: BundleRepository,
    val resourcesManager: ResourcesManager,
    private val appConfiguration: AppConfiguration,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val serviceManager: ServiceManager) : ViewModel() {
    /**
     * Stays null until assigned from outside; findService reads its preferredServiceName, so with
     * null details the lookup is made with a null name.
     */
    var details: PublicationDetails? = null
    private var subscriptionDetails: PublicationSubscription.Details? = null

    var isBlocked = false

    /**
     * Both are initialised while details is still null, so they start null and do not follow later
     * changes to details; onNewspapersLoaded and callers assign publicationCidOrigin directly.
     */
    var publicationCidOrigin: String? = details?.cid
    var publicationTitle: String? = details?.title
    var label: String = ""

    enum class EditionKind {
        SUPPLEMENTS, REGIONAL_EDITIONS
    }

    /**
     * Assigned only in loadPublication when a service resolves; reading it before that throws
     * UninitializedPropertyAccessException, so every use sits behind the same service check.
     */
    private lateinit var latestIssuesSubject: BehaviorSubject<Resource<List<Newspaper>>>

    /**
     * Starts as Loading; after loadPublication it mirrors each emission of the cached
     * latest-issues subject.
     */
    val lastIssueDateState: MutableLiveData<Resource<List<Newspaper>>> = MutableLiveData<Resource<List<Newspaper>>>().apply {
        postValue(Resource.Loading())
    }
    /**
     * Read once by the lazy cache below, so it must be set before anything first touches cache.
     */
    var lastIssueDate: Date? = null

    var mastheadFilter: IssueListSource? = null
        private set

    val currentNewspaperState: MutableLiveData<Newspaper> = MutableLiveData()
    val newspapersState: MutableLiveData<Resource<List<Newspaper>>> = MutableLiveData<Resource<List<Newspaper>>>().apply {
        postValue(Resource.Loading())
    }
    val flowState: MutableLiveData<FlowState> = MutableLiveData()
    val supplementsState: MutableLiveData<List<HubItem.Newspaper>> = MutableLiveData()
    val regionalEditionsState: MutableLiveData<List<HubItem.Newspaper>> = MutableLiveData()
    val inLibraryState: MutableLiveData<Boolean> = MutableLiveData()
    val isRefreshingState: MutableLiveData<Boolean> = MutableLiveData()
    val isFailedState: MutableLiveData<Boolean> = MutableLiveData()
    val isLoadingPageState: MutableLiveData<Boolean> = MutableLiveData()
    val favoriteStatusState: MutableLiveData<FavoriteStatus> = MutableLiveData()
    val isActiveState: MutableLiveData<Boolean> = MutableLiveData(false)
    val messageState: MutableLiveData<String> = MutableLiveData()

    /** The thumbnail hosts fetched for the publication's service. */
    var pendingQuery: String? = null
    /** True while the auto-download prompt for a publication just added to the library is pending. */
    val autoDownloadState: MutableLiveData<Boolean?> = MutableLiveData()
    val shouldRefreshState: MutableLiveData<Boolean> = MutableLiveData()
    val serviceState: MutableLiveData<Service> = MutableLiveData()

    private val disposables = CompositeDisposable()
    val subscriptionsDisposable = CompositeDisposable()
    val isSubscribableFlag: Boolean = true
    val allowsDownloadFlag: Boolean = true

    /**
     * While true, each successful catalog emission posts a refresh request through
     * shouldRefreshState.
     */
    var isLoadingFlag = AtomicBoolean(false)
    var serviceObserver: ServiceSelectionObserver? = null

    var frequencyRef: Disposable? = null

    private val defaultDaysCount = 31

    // Covers the days since the last issue (plus two), but never fewer than defaultDaysCount
    val cache: LatestIssuesCache by lazy {
        val date = lastIssueDate
        // 86400000 is milliseconds per day; a last issue 10 days old gives 12, raised to 31, while
        // one 40 days old gives 42 days.
        val days = if (date == null) 31 else ((Date().time - date.time) / 86400000).toInt() + 2
        LatestIssuesCache(max(defaultDaysCount, days), 2)
    }

    /**
     * Source of the database copy of the current newspaper in loadCurrentNewspaper; it is a var,
     * so another repository can be put in its place.
     */
    var issueLoader: NewspaperRepository = ServiceLocator.getInstance().getNewspaperRepository()
    private val sortOrder = appConfiguration.publications.sortOrder
    val updatesListener = PublicationUpdatesListener(this)
    /**
     * When the hub is enabled with a mode other than None, loadHubItems returns an empty list
     * without querying.
     */
    private val skipFiltering =
        appConfiguration.publications.hubEnabled && appConfiguration.publications.hubMode != AppConfiguration.HubMode.None

    data class PublicationDetails(
        val cid: String?,
        val title: String?,
        val preferredServiceName: String?,
        val isSubscribeButtonEnabled: Boolean,
        val forceDownload: Boolean,
        val editionMode: Boolean,
        val date: String?)

    /**
     * observeForever is not tied to a lifecycle, so the observer has to be removed here by hand.
     * Clearing the composites stops the bus listeners and any pending loads. Touching cache here
     * creates it if it was never used.
     */
    public override fun onCleared() {
        serviceObserver?.let {
            serviceState.removeObserver(it)
        }

        disposables.clear()
        subscriptionsDisposable.clear()

        if (ServiceLocator.getInstance().getAppConfiguration().updates.enabled) {
            ServiceLocator.getInstance().getUpdateNotifier().stop()
        }

        cache.clearCaches()
        frequencyRef?.dispose()
    }

    fun findService(): Service? {
        return serviceManager.getService(details?.preferredServiceName)
    }

    /**
     * Prefers the service named in details and otherwise falls back to the current global service;
     * either may be null.
     */
    fun resolveService(): Service? {
        return findService() ?: app.inject.CurrentService.get()
    }

    /**
     * Builds a fresh Details on each call; the !! throws when neither serviceState nor
     * resolveService yields a service. isForceDownload is true when the library already holds this
     * cid for the service, and updateLibraryState publishes that value.
     */
    fun loadPublicationDetails(publicationCid: String?) {
        subscriptionDetails = PublicationSubscription.Details().apply {
            cid = publicationCid
            val service = serviceState.value ?: resolveService()
            serviceDisplay = service
            newspaper = service!!.subscriptionState ?: SubscriptionStateProvider.current(service)
            isForceDownload = LibraryHelper.find(cid, serviceDisplay) != null
        }
    }

    /**
     * Each call adds another set of listeners to the same composite; the user, user-update and
     * library events all rebuild the details, the subscription state and the library flag in that
     * order.
     */
    fun loadPublication(cid: String) {
        mastheadFilter = IssueListSource(cid, cache)
        val service = resolveService()
        if (service != null) {
            latestIssuesSubject = cache.getOrCreateSubject(Pair(service, cid))
        }

        disposables.add(RxBus.listen(CatalogChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadCurrentNewspaper(cid)
        })
        disposables.add(RxBus.listen(PublicationSubscription.ChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadServiceState()
        })
        disposables.add(RxBus.listen(UserChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadPublicationDetails(cid)
            loadServiceState()
            updateLibraryState()
        })
        disposables.add(RxBus.listen(UserUpdatedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadPublicationDetails(cid)
            loadServiceState()
            updateLibraryState()
        })
        disposables.add(RxBus.listen(LibraryChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            loadPublicationDetails(cid)
            loadServiceState()
            updateLibraryState()
        })

        // This subject is not moved to the main thread, so the code uses postValue.
        disposables.add(bundleRepository.catalogSubject.subscribe { resource ->
            if (resource.isSuccess && isLoadingFlag.get()) {
                shouldRefreshState.postValue(true)
            }
        })

        if (service != null) {
            disposables.add(latestIssuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
                lastIssueDateState.value = it
            })
        }

        // The preload runs on the computation scheduler, and CidRunnable receives completion on
        // the main thread.
        disposables.add(
            Completable.fromAction(PublicationPreloadAction(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CidRunnable(this, cid)))

        if (ServiceLocator.getInstance().getAppConfiguration().updates.enabled) {
            disposables.add(ServiceLocator.getInstance().getUpdateNotifier().subscribe(updatesListener))
        }

        // Runs before updateLibraryState so that the library flag is read from the new details.
        loadPublicationDetails(cid)
        updateLibraryState()

        // The observer keeps track of the service it last saw
        val currentService = Ref.ObjectRef<Service?>()
        // The resolved service at this moment is shared with the observer through the ObjectRef,
        // which lets it compare later serviceState values with the last one seen.
        currentService.element = resolveService()
        val observer = ServiceSelectionObserver(currentService, cid, this)
        serviceObserver = observer
        serviceState.observeForever(observer)
    }

    /**
     * Returns true only when all eight blocking conditions are false; for example, a non-empty
     * subscriptionUrl alone makes it false even if nothing else blocks.
     */
    fun canSubscribe(): Boolean {
        val newspaper = subscriptionDetails?.newspaper
        val employeeAccess = appConfiguration.publications.employeeAccess
        val hasIssueZero = currentNewspaperState.value?.hasIssueZero == true
        val isCentralizedByPubCid = newspaper?.isCentralizedByPubCid() == true
        // A restricted state blocks only while remaining is above zero; restricted with 0
        // remaining does not block here.
        val skipDownload = newspaper?.restricted == true && newspaper.remaining > 0

        // The origin cid is listed, and for a supplement its parent cid is put first, so bundle
        // matches on either the parent or the origin count.
        val cids = ArrayList<String>()
        publicationCidOrigin?.let { cids.add(it) }
        currentNewspaperState.value?.let { current ->
            if (current.isSupplement()) {
                current.parentCid?.let { cids.add(0, it) }
            }
        }

        // For each bundle in the subscription state, repository bundles with the same bundleId are
        // matched against cids; after the first match the loop no longer checks. Missing data
        // leaves it false.
        var inBundle = false
        newspaper?.bundles?.let { items ->
            for (item in items) {
                if (!inBundle) {
                    inBundle = bundleRepository.bundlesSubject.value?.data
                        ?.filter { it.bundleId == item.bundleId }
                        ?.let { BundleMatcher.matches(it, cids, true) } ?: false
                }
            }
        }

        val bundleAccess = bundleRepository.catalogSubject.value?.data
        // When the catalog subject has no data yet, bundle access counts as absent instead of
        // failing.
        val hasBundleAccess = if (bundleAccess != null) {
            BundleAccessMatcher.matches(bundleAccess, cids, true, bundleRepository.bundlesSubject.value.dataOf)
        } else {
            false
        }
        val hasBundle = hasBundleAccess ||
            (bundleRepository.subscriptionStateSubject.value?.data?.let { BundleMatcher.matches(it, cids, true) } ?: false) ||
            inBundle
        val isRestricted = newspaper?.blocked == true
        val hasSubscriptionUrl = appConfiguration.publications.subscriptionUrl.length > 0

        return !(employeeAccess || isBlocked || hasIssueZero || isCentralizedByPubCid || skipDownload ||
            hasBundle || isRestricted || hasSubscriptionUrl)
    }

    /**
     * Builds a default filter for supplements or regional editions of the masthead, limited to
     * available titles. Only regional editions pass true as the third HubItem argument. Any query
     * error yields an empty list.
     */
    fun loadHubItems(masthead: Newspaper, kind: EditionKind): Single<List<HubItem.Newspaper>> {
        if (skipFiltering) {
            return Single.just(emptyList())
        }

        val filter = NewspaperFilters.createDefault()
        var emptyReturn = false
        when (kind) {
            EditionKind.SUPPLEMENTS -> filter.supplementsOf = masthead
            EditionKind.REGIONAL_EDITIONS -> {
                emptyReturn = true
                filter.regionalEditionsOf = masthead
            }
        }
        // An unknown or missing service name leaves the filter's service unset.
        masthead.serviceName?.let { name ->
            ServiceLocator.getInstance().getServiceManager().getService(name)?.let { filter.setService(it) }
        }
        filter.onlyAvailable = true

        filter.sort = if (appConfiguration.catalog.sortByOrder) NewspaperFilter.SortType.Order else NewspaperFilter.SortType.Rate

        return ServiceLocator.getInstance().getNewspaperRepository().getNewspapers(filter).map { newspapers ->
            if (ServiceLocator.getInstance().getAppConfiguration().sorting.useDefault) {
                newspapers.sortedWith(NewspaperRepository.DefaultComparator())
            } else {
                when (sortOrder) {
                    AppConfiguration.SortOrder.Default -> newspapers.sortedWith(NewspaperRepository.DefaultComparator())
                    AppConfiguration.SortOrder.Date -> newspapers.sortedWith(NewspaperRepository.DateComparator())
                    else -> newspapers.sortedWith(
                        NewspaperRepository.RateComparator().then(NewspaperRepository.DefaultComparator()))
                }
            }
        }.map { newspapers -> newspapers.map { HubItem.Newspaper(it, true, emptyReturn) } }
            .onErrorReturn { emptyList() }
    }

    /**
     * Clears earlier waiters, asks the repository to refresh, and waits until both the catalog and
     * the subscription state succeed together. action is nulled after the first success, so the
     * callback runs once even though later emissions keep arriving. If setup throws, the error is
     * logged and the callback runs at once.
     */
    fun runWhenReady(callback: () -> Unit) {
        try {
            subscriptionsDisposable.clear()

            var action: (() -> Unit)? = callback
            bundleRepository.refresh()

            subscriptionsDisposable.add(
                Observable.combineLatest(
                    bundleRepository.catalogSubject,
                    bundleRepository.subscriptionStateSubject) { res1, res2 ->
                    res1.zipResources(res2)
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { resource ->
                        if (resource.isSuccess) {
                            action?.invoke()
                            action = null
                        }
                    })
        } catch (e: Exception) {
            Timber.e(e)
            callback.invoke()
        }
    }

    fun loadCurrentNewspaper(cid: String?) {
        val dbIssue = issueLoader.getNewspaper(cid)

        // A failed masthead fetch becomes an empty Optional, so the zip still emits the database
        // result with a null masthead instead of failing.
        val serverIssue = MastheadProvider.getMasthead(resolveService(), cid)
            .map { mh -> Optional.of(mh) }
            .onErrorReturn { Optional.of<MastheadInfo>(null) }

        val zipper = Single.zip(dbIssue, serverIssue) { newspaper, masthead ->
            newspaper.value?.let { it.masthead = masthead.value }
            newspaper
        }
        // The error argument is ignored, so on failure current is null and nothing is posted.
        disposables.add(
            zipper.subscribe { current, _ ->
                current?.value?.let { newspaper ->
                    currentNewspaperState.postValue(newspaper)

                    favoriteStatusState.postValue(
                        FavoriteStatus(newspaper.isFavorite, newspaper.title ?: "", false))

                    val service = resolveService()
                    if (service != null && cid != null) {
                        val key = Pair(service, cid)
                        val issueFromDb = cache.getOrCreateSubject(key).value
                        val issues = issueFromDb.dataOf
                        // Only load when nothing is cached and the previous attempt did not succeed
                        if (issues.isNullOrEmpty() && !issueFromDb.isSuccess) {
                            cache.getIssues(key, LatestIssuesLoadCallback(this))
                        }
                    }
                }
            })
    }

    /**
     * With no origin cid, it queries latest issue dates for the current service. A non-null
     * resource returned straight from load is handled right away, and if no service exists nothing
     * loads.
     */
    fun loadDefaultNewspaper() {
        val cid = publicationCidOrigin
        if (cid != null) {
            loadPublication(cid)
        } else {
            val service = app.inject.CurrentService.get()
            if (service != null) {
                val filter = NewspaperFilter(NewspaperFilter.FilterType.LatestIssueDates)
                filter.sort = NewspaperFilter.SortType.Date
                filter.setService(service)
                filter.type = filter.type
                filter.setServiceIds(service.serviceIds())
                filter.latestOnly = true
                LatestIssueDatesLoader(null).load(filter, ResultPublisher(this))?.let {
                    onNewspapersLoaded(it)
                }
            }
        }
    }

    fun onNewspapersLoaded(list: Resource<List<Newspaper>>) {
        if (list is Resource.Success) {
            if (!list.data.isEmpty()) {
                // Picks the newspaper with the newest latestIssueDate; from two titles, the one
                // whose latest issue is more recent wins. An empty list or a non-success resource
                // leaves the origin cid unchanged.
                val cid = list.data.sortedWith(compareByDescending { it.latestIssueDate() }).first().cid
                publicationCidOrigin = cid
                if (cid != null) {
                    loadPublication(cid)
                }
            }
        }
    }

    /**
     * In one-click mode the publication is added to the library for the details' service, and on
     * success isFailedState and autoDownloadState are both posted true. Without details nothing
     * happens. Outside one-click mode only isFailedState is posted.
     */
    fun checkFavorite(oneClick: Boolean) {
        if (oneClick) {
            subscriptionDetails?.let {
                LibraryHelper.add(it.cid,
                    false,
                    true,
                    true,
                    it.serviceDisplay,
                    object : LibraryHelper.Callback {
                        override fun onSuccess() {
                            isFailedState.postValue(true)
                            autoDownloadState.postValue(true)
                        }

                        override fun onError(message: String?) {
                            messageState.postValue(message ?: "")
                        }

                    }
                )
            }
        } else {
            isFailedState.postValue(true)
        }
    }

    /**
     * Posts nothing until loadPublicationDetails has created details.
     */
    fun updateLibraryState() {
        subscriptionDetails?.let {
            inLibraryState.postValue(it.isForceDownload)
        }
    }

    /**
     * Each emitted state replaces the newspaper inside the details and requests a refresh. If
     * details are still null, only the refresh is posted.
     */
    fun loadServiceState() {
        val service = serviceState.value ?: resolveService()
        val state = SubscriptionStateProvider.fetch(service)

        disposables.add(
            state.subscribe { info ->
                subscriptionDetails?.newspaper = info
                shouldRefreshState.postValue(true)
            })
    }

    /** Records whether the user keeps the publication's new issues coming (its favourite status' subscribedByUser). */
    fun setSubscribed(subscribed: Boolean) {
        // Has no effect before any favourite status has been posted; the updated copy is delivered
        // asynchronously through postValue.
        favoriteStatusState.value?.let { favoriteStatusState.postValue(it.copy(subscribedByUser = subscribed)) }
    }
}
