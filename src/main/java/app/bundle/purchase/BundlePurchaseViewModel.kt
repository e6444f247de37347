/*
 * Builds the list of purchase items for a bundle purchase screen from three asynchronous sources:
 * the bundle loader's subject, per-cid issue lists observed through LatestIssuesRepository, and a
 * catalog filter run on the io scheduler. Every source's callback calls rebuildItems, which waits
 * until all of them hold a result, filters bundles against paymentOptions, and then either posts
 * items at once or first loads product data through paymentDataDelegate and hands it to
 * IssuesResultMapper. paymentOptions should be set before loadBundles, because getCids and
 * getIssueDate read it. Subscriptions collect in disposables, which onCleared disposes together
 * with the request cache's caches.
 */
package app.bundle.purchase

import androidx.lifecycle.MutableLiveData
import fm.PreferenceStore as PreferencesStore
import app.billing.BillingService
import app.bundles.SubscriptionBundlesLoader
import gj.AppConfiguration
import gj.AppPreferences
import app.inapp.InAppDataSource
import app.main.Resource
import app.main.ResourceProvider
import app.main.hasResult
import app.main.isError
import app.main.isLoading
import app.payment.BaseViewModel
import app.payment.PaymentDataDelegate
import app.purchase.PurchaseItem
import app.inject.AppContext
import app.search2.LatestIssuesRepository
import app.inject.CurrentService
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import userprofile.IssueRepository
import java.util.Date

class BundlePurchaseViewModel constructor(
    private val bundleRepository: SubscriptionBundlesLoader,
    resourcesManager: ResourceProvider,
    issueRepository: IssueRepository,
    billingService: BillingService,
    appConfiguration: AppConfiguration,
    inAppDataSource: InAppDataSource,
    userSettings: AppPreferences,
    private val paymentDataDelegate: PaymentDataDelegate,
    analyticsTracker: PreferencesStore
) : BaseViewModel(
    issueRepository,
    billingService,
    appConfiguration,
    inAppDataSource,
    resourcesManager,
    userSettings,
    paymentDataDelegate,
    analyticsTracker
) {

    val disposables = CompositeDisposable()

    /**
     * Starts as Empty, becomes Loading in loadBundles, and becomes Success or Error when the
     * catalog filter finishes.
     */
    private var issuesState: Resource<List<Newspaper>>? = Resource.Empty()
    /**
     * Filled only by requestCache callbacks, so a cid appears here only after its first callback;
     * rebuildItems checks just the entries already present.
     */
    private val cidStates = mutableMapOf<String, Resource<List<Newspaper>>>()

    /**
     * The cache is sized by an integer resource and keys its requests by service and cid pairs.
     */
    private val requestCache =
        LatestIssuesRepository(resourcesManager.getIntResource(R.integer.publications_latest_issues_count))

    val itemsLiveData = MutableLiveData<Resource<List<PurchaseItem<*>>>>()
    val titleLiveData = MutableLiveData<String>()

    /**
     * Read by getCids, getIssueDate, rebuildItems and buildPurchaseItems; a null value yields no
     * cids, no issue date and no single-issue products.
     */
    var paymentOptions: BundlePaymentOptions? = null

    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean,
        val showSingleIssueAsLatest: Boolean
    )

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        requestCache.clearCaches()
    }

    fun reload() {
        // With no current service nothing is reloaded and no Loading state is posted.
        val service = CurrentService.get() ?: return
        loadBundles(service)
        bundleRepository.refresh()
        // loadBundles has just set issuesState to Loading, and its result is delivered on the main
        // thread, so a call made from the main thread always finds it loading here and posts
        // Loading.
        val isLoading = bundleRepository.bundlesSubject.value is Resource.Loading ||
                cidStates.values.any { it.isLoading } ||
                issuesState.isLoading
        if (isLoading) itemsLiveData.postValue(Resource.Loading())
    }

    fun loadBundles(service: Service) {
        val filter = NewspaperFilters.createDefault().apply { setService(service) }

        // One observer per cid; each callback stores that cid's state and retries the rebuild.
        getCids().forEach { cid ->
            requestCache.observeIssues(service to cid) {
                cidStates[cid] = it
                rebuildItems()
            }
        }

        disposables.add(
            bundleRepository.bundlesSubject.subscribe(
                { rebuildItems() },
                ErrorLogger
            )
        )

        // Set before subscribing so a rebuild triggered by the bundle subject waits for the
        // catalog result.
        issuesState = Resource.Loading()
        // The catalog filter runs on the io scheduler and is observed on the main thread; on
        // failure the error message, or an empty string, is stored.
        disposables.add(Single.fromCallable { AppContext.get().catalog.filter(filter) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ issuesState = Resource.Success(it, false); rebuildItems() },
                { issuesState = Resource.Error(it.message.orEmpty(), true); rebuildItems() }))
    }

    /**
     * Passed as the onError handler of the bundle subscription, so a subject error is logged
     * through Timber instead of reaching RxJava's default error handler.
     */
    object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Timber.e(t)
        }
    }

    private fun rebuildItems() {
        val bundlesState = bundleRepository.bundlesSubject.value
        val areCidsLoaded = cidStates.values.all { it.hasResult }
        // Returns until the bundles, the issues and every recorded cid state have a result, so
        // only the last arriving source produces items.
        if (!bundlesState.hasResult || !areCidsLoaded || !issuesState.hasResult) return

        val cids = getCids()
        val bundlesRes = bundlesState ?: Resource.Success(emptyList(), false)
        val issuePublications = paymentOptions?.getIssueResponse

        // Products carrying a bundleId are attached to bundles below; products without one are
        // treated as single-issue products.
        val singleIssueIAPs =
            issuePublications?.products?.filter { it.bundleId != null }
        val singleIssuePreIAPs =
            issuePublications?.products?.filter { it.bundleId == null }

        val bundles = bundlesRes.data ?: return
        // The filter has a side effect: kept bundles with a matching product get it assigned to
        // iapProduct.
        val purchaseBundles = bundles
            .filter { bundle ->
                // a bundle with a matching IAP product gets that product assigned and is kept
                val product = singleIssueIAPs?.firstOrNull { it.bundleId == bundle.bundleId }
                if (product != null) {
                    bundle.iapProduct = product
                    true
                } else {
                    // our bundles, filtered by IAP/country availability
                    when {
                        bundle.isHidden -> false
                        // Example: with no cids, a non-country bundle priced "4.99" is kept, while
                        // a country bundle or one whose price is null or unparsable (read as 0) is
                        // dropped.
                        cids.isEmpty() -> !bundle.isCountry && (bundle.price?.toFloatOrNull() ?: 0f) > 0f
                        // With cids present, country bundles and priced bundles are kept only if
                        // they support those cids.
                        bundle.isCountry || (bundle.price?.toFloatOrNull() ?: 0f) > 0f -> bundle.supportsCids(*cids.toTypedArray())
                        else -> false
                    }
                }
            }

        // IAP products
        val features = purchaseBundles
            .filter { it.productId != null }
            .map { it.productId ?: "" }

        val productIds = singleIssuePreIAPs?.map { it.productId } ?: emptyList()
        // Single-issue product ids come first, then the product ids of the kept bundles.
        val featuresQuery = productIds + features

        // Nothing to query, so the items are posted straight away with the bundle resource's
        // state.
        if (featuresQuery.isEmpty()) {
            itemsLiveData.postValue(bundlesRes.withData(buildPurchaseItems(purchaseBundles, singleIssuePreIAPs, issuePublications)))
            return
        }

        // The loaded products are passed to IssuesResultMapper together with this view model and
        // the inputs needed to build the items.
        val disposable = paymentDataDelegate.loadProducts(featuresQuery)
            .subscribe(
                IssuesResultMapper(
                    issuePublications,
                    purchaseBundles,
                    this,
                    singleIssuePreIAPs.orEmpty(),
                    bundlesRes
                )
            )
        disposables.add(disposable)
    }

    fun buildPurchaseItems(
        purchaseBundles: List<Bundle>,
        singleIssuePreIAPs: List<IapProduct>?,
        issuePublications: GetIssuesResponse?
    ): MutableList<PurchaseItem<*>> {
        // Each section removes the bundles it uses from this copy, so later sections see only what
        // earlier ones left.
        val initialBundles = purchaseBundles.toMutableList()
        val items = mutableListOf<PurchaseItem<*>>()

        val cids = getCids()
        val issueDate = getIssueDate()

        // Featured bundles
        val freeBundlesFeatured = initialBundles
            .filter { !it.isCountry && it.isFeatured && it.isAvailable(getIssueDate()) }
            .sortedWith(FeaturedBundleOrder())
        // Featured bundles share one section whose newspapers come from the catalog result, with
        // the response's cid moved to the front.
        if (freeBundlesFeatured.isNotEmpty()) {
            val newspapers = toHubNewspapers(issuesState?.data ?: emptyList(), cids, issueDate)
            items.add(PurchaseItem.BundleSection(freeBundlesFeatured, newspapers))
            initialBundles.removeAll(freeBundlesFeatured)
        }

        // Single issue IAP products
        if (paymentOptions?.notAllowBuyingSingleIssue != true) {
            if (!singleIssuePreIAPs.isNullOrEmpty()) {
                singleIssuePreIAPs.forEach {
                    items.add(PurchaseItem.IapProductItem(it, issuePublications, paymentOptions?.showSingleIssueAsLatest ?: false))
                }
            } else {
                // Pre-IAP single issue purchase
                val latestIssueCid = paymentOptions?.getIssueResponse?.getCid()
                if (latestIssueCid != null) {
                    val targetDate = getIssueDate()
                    val bundles = initialBundles
                        .filter { it.isCountry && it.isSingleIssue() }
                    for (bundle in bundles) {
                        val bundleInfo = bundle.newspaperInfos
                            .first { it.cid == latestIssueCid }
                            .let {
                                // use a copy carrying the current issue date
                                if (it.issueDate != targetDate && targetDate != null) {
                                    it.copy().apply {
                                        this.issueDate = targetDate
                                    }
                                } else {
                                    it
                                }
                            }

                        items.add(PurchaseItem.BundleIssueItem(bundleInfo, bundle, paymentOptions?.showSingleIssueAsLatest ?: false))
                        // The bundle always comes from initialBundles, so remove returns true and
                        // at most one BundleIssueItem is added.
                        if (initialBundles.remove(bundle)) break
                    }
                }
            }
        }

        // Country bundles and single-newspaper bundles for each cid
        for (cid in getCids()) {
            val publications = cidStates[cid]?.data
            // Cids whose issue list is missing or empty add no group.
            if (publications.isNullOrEmpty()) continue

            // Kept bundles must be available for the issue date, be either a country bundle that
            // is not single-issue or a non-country bundle with exactly one newspaper, and have
            // info for this cid or for "all".
            val countryBundles = initialBundles
                .filter { bundle ->
                    bundle.isAvailable(getIssueDate()) &&
                            (bundle.isCountry && !bundle.isSingleIssue() || !bundle.isCountry && bundle.getNewspaperIds().size == 1) &&
                            bundle.newspaperInfos.any { it.cid == cid || it.cid == "all" }
                }
                .filter { bundle ->
                    val bundleInfo = bundle.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }
                    (bundleInfo?.price ?: 0f) > 0f || (bundle.price?.toFloatOrNull() ?: 0f) > 0f
                }
                .mapNotNull { bundle ->
                    val bundleInfo = bundle.newspaperInfos.firstOrNull { it.cid == cid || it.cid == "all" }
                    // non-country bundles without their own info price take the bundle price
                    if (!bundle.isCountry && (bundleInfo?.price ?: 0f) <= 0f && bundleInfo != null) {
                        // Changes the shared info object in place, so the adjusted price persists
                        // on the bundle.
                        bundleInfo.price = bundle.price?.toFloatOrNull() ?: 0f
                    }
                    // Iteration runs over the filtered list, not over initialBundles, so removing
                    // here does not disturb the loop.
                    initialBundles.remove(bundle)
                    if (bundleInfo != null) {
                        bundle to bundleInfo
                    } else {
                        null
                    }
                }
                .sortedWith(BundleInfoOrder())

            if (countryBundles.isNotEmpty()) {
                // Passing null cids keeps the publications in their original order.
                val hubNewspapers = toHubNewspapers(publications, null, null)
                items.add(PurchaseItem.BundleGroupItem(countryBundles, hubNewspapers))
            }
        }

        val cids2 = getCids()
        val issueDate2 = getIssueDate()

        // Create newspaper bundles
        val newspaperSections = mutableListOf<PurchaseItem<*>>()
        val newspaperBundles = initialBundles
            .filter { !it.isCountry && it.isAvailable(getIssueDate()) }
        // Grouping uses the sorted id list, so bundles covering ["b","a"] and ["a","b"] fall into
        // one group.
        newspaperBundles
            .groupBy { it.getNewspaperIds().sorted() }
            .forEach { (_, bundles) ->
                val sortedBundles = bundles.sortedWith(BundleGroupOrder())
                // The group's newspapers are taken from its first bundle only.
                val newspapers = toHubNewspapers(bundles.first().publications, cids2, issueDate2)
                newspaperSections.add(PurchaseItem.NewspaperGroupItem(sortedBundles, newspapers))
                initialBundles.removeAll(bundles)
            }
        if (newspaperSections.size > 1) {
            newspaperSections.sortWith(SectionOrder())
        }
        items.addAll(newspaperSections)

        // The header and footer are appended after the content, and only when there is content.
        if (items.isNotEmpty()) {
            items.add(PurchaseItem.SectionHeader())
            items.add(PurchaseItem.SectionFooter())
        }

        return items
    }

    private fun toHubNewspapers(
        newspapers: List<Newspaper>,
        relevantCids: List<String>?,
        issueDate: Date?
    ): List<HubItem.Newspaper> {
        val newspaperItems = mutableListOf<HubItem.Newspaper>()
        var relevantIndex = 0
        // Relevant papers are inserted at relevantIndex and the rest are appended. Example: papers
        // A, B, C with relevant cids A and C give A, C, B.
        for (paper in newspapers) {
            if (relevantCids?.contains(paper.cid) == true) {
                var publication = paper
                // A clone carries the requested issue date, so the original publication object is
                // left unchanged.
                if (issueDate != null && publication.issueDate != issueDate) {
                    publication = publication.clone() as Newspaper
                    publication.issueDate = issueDate
                }
                newspaperItems.add(relevantIndex++, HubItem.Newspaper(publication))
            } else {
                newspaperItems.add(HubItem.Newspaper(paper))
            }
        }
        return newspaperItems
    }

    // Explicit cids yield an empty list; otherwise the response's cid is used
    fun getCids(): List<String> {
        // With no paymentOptions, or no response cid, the list is empty; loadBundles then observes
        // no cids and rebuildItems has no cid states to wait for.
        if (paymentOptions?.cids == null) {
            val cid = paymentOptions?.getIssueResponse?.getCid()
            if (cid != null) return listOf(cid)
        }
        return emptyList()
    }

    fun getIssueDate(): Date? = paymentOptions?.getIssueResponse?.getIssueDate()

    fun retryFailed() {
        cidStates.forEach { (cid, state) ->
            if (state.isError) {
                // Drops the cached subjects for this cid so the next observeIssues call issues a
                // fresh request.
                requestCache.issueSubjects.iterator().run {
                    while (hasNext()) {
                        val entry = next()
                        if (entry.key.second == cid) remove()
                        requestCache.refreshFlags.remove(entry.key)
                    }
                }
                // Resetting to Empty replaces the Error state before reload starts new requests.
                cidStates[cid] = Resource.Empty()
            }
        }
        if (issuesState is Resource.Error) {
            issuesState = Resource.Empty()
        }
        // reload runs loadBundles again, which re-observes the cleared cids and sets issuesState
        // back to Loading.
        reload()
    }
}
