/*
 * Caches the latest issues of publications, keyed by a service and a cid string that may list
 * several comma-separated cids, and of catalog sections, keyed by service and section. Issue lists
 * live in BehaviorSubjects that observeIssues and getIssues read. fetchIssues fills them: it sets
 * a Loading state, filters the catalog for parent publications on a computation thread, asks for
 * issue dates on an io thread, and on the main thread builds one clone of a parent per date. A
 * first-page load replaces the subject's list, while a full load appends to it and remembers a
 * date to continue from. Requests made during a load set a flag that repeats the request
 * afterwards, and reload or service-change events drop entries of services that are no longer
 * subscribed.
 */
package app.search2

import bus.EventBus
import events.ReloadEvent
import app.events.ServiceChangedEvent
import app.inject.AppContext
import logging.ErrorLogger
import app.main.Resource
import app.main.asLoading
import app.main.hasData
import app.main.isEmpty
import app.main.isLoading
import app.main.isSuccess
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * State is held in plain HashMaps, and every result handler below runs on the Android main thread,
 * so finished loads update the maps and subjects there.
 */
class LatestIssuesRepository(
    val maxIssueCount: Int = 31,
    private val batchSize: Int = 1000,
) {
    // With a positive maxIssueCount every returned date is used: the first page asks for that many
    // and refreshIfIncomplete loads the rest. Without one, batchSize caps the answer.
    private val unlimited = maxIssueCount > 0

    /**
     * Holds both event-bus listeners, every load subscription and every observer. clearCaches
     * disposes all of them, including the listeners from init, so event-driven pruning stops after
     * it.
     */
    private val compositeDisposable = CompositeDisposable()
    /** Each key's observer subscription; observing the key again replaces it. */
    private val observers = HashMap<Pair<Service, String>, Disposable>()
    /**
     * The catalog is taken from AppContext on first use, which happens inside the filter call on a
     * computation thread.
     */
    val issueService =
        lazy { AppContext.get().catalog }
    /**
     * Marks keys whose issues were requested while a load was in flight. That load's success
     * handler removes the mark and calls getIssues again.
     */
    val refreshFlags = HashMap<Pair<Service, String>, Boolean>()
    /**
     * Holds one subject per publication key, created with Empty by getOrCreateSubject. Each
     * subject replays its latest resource to every new observer.
     */
    val issueSubjects = HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Newspaper>>>>()
    /**
     * Stores the date that a full load (firstPageOnly false) passes on as its starting point. It
     * is set after each non-empty result and ignored by first-page loads.
     */
    private val issueDates = HashMap<Pair<Service, String>, Date>()
    /**
     * Section counterpart of refreshFlags, read by the success handler in getSectionIssues.
     */
    val sectionRefreshFlags = HashMap<Pair<Service, Section>, Boolean>()
    /**
     * Holds the latest resource per section, with no entry before the first request. The entry
     * holds Loading while a section load runs.
     */
    val sectionIssues = HashMap<Pair<Service, Section>, Resource<List<Newspaper>>>()

    /**
     * Both events trigger the same pruning, delivered on the main thread, where the maps are
     * otherwise updated.
     */
    init {
        compositeDisposable.add(
            EventBus.instance.listen(ReloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _: ReloadEvent ->
                    pruneUnsubscribedServices()
                },
        )
        compositeDisposable.add(
            EventBus.instance.listen(ServiceChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _: ServiceChangedEvent ->
                    pruneUnsubscribedServices()
                },
        )
    }

    /**
     * Only subjects and section results of services missing from the service manager are removed.
     * issueDates and observers are left as they are.
     */
    private fun pruneUnsubscribedServices() {
        val subscribedServices = AppContext.get().serviceManager.services
        val subjectIterator =
            issueSubjects.entries.iterator()
        for ((key) in subjectIterator) {
            if (!subscribedServices.contains(key.first)) {
                subjectIterator.remove()
            }
            // Runs for every key the iterator visits, so pending repeats are dropped for kept keys
            // as well as removed ones.
            refreshFlags.remove(key)
        }
        val sectionIssueIterator =
            sectionIssues.entries.iterator()
        for ((key) in sectionIssueIterator) {
            if (!subscribedServices.contains(key.first)) {
                sectionIssueIterator.remove()
            }
            sectionRefreshFlags.remove(key)
        }
    }

    /**
     * Empties every cache and disposes everything in compositeDisposable. The next getIssues or
     * observeIssues call starts from a fresh Empty subject.
     */
    fun clearCaches() {
        refreshFlags.clear()
        issueSubjects.clear()
        issueDates.clear()
        sectionRefreshFlags.clear()
        sectionIssues.clear()
        compositeDisposable.clear()
    }

    /**
     * For example, "a,b" gives [a, b] and "a" gives [a].
     */
    private fun splitIds(pubKey: Pair<Service, String>): List<String> {
        return if (pubKey.second.contains(','))
            pubKey.second.split(',')
        else
            listOf(pubKey.second)
    }

    /**
     * Starts a full load and returns true, unless a load is running or the cached value is a
     * success whose size differs from maxIssueCount. With the default of 31, a success holding
     * exactly 31 issues starts the load, and so does a state that is neither loading nor success.
     * A success with 12 issues does not.
     */
    fun refreshIfIncomplete(pubKey: Pair<Service, String>): Boolean {
        val subject = getOrCreateSubject(pubKey)
        val current = subject.value
        if (current.isLoading) return false
        if (current.isSuccess && (current.data?.size ?: 0) != maxIssueCount) return false

        ErrorLogger.tag("LatestIssuesRepository")
        ErrorLogger.debug("Loading all issues")
        fetchIssues(pubKey, NoopResultCallback, false)
        return true
    }

    fun observeIssues(
        pubKey: Pair<Service, String>,
        onNext: ((Resource<List<Newspaper>>) -> Unit)?,
    ) {
        val subject = getOrCreateSubject(pubKey)
        val current = subject.value
        // Every call made outside a running load fetches the first page again, even when a list is
        // already cached.
        if (current != null && current !is Resource.Loading) {
            ErrorLogger.tag("LatestIssuesRepository")
            ErrorLogger.debug("Loading first page of issues")
            fetchIssues(pubKey, NoopFirstPageCallback, true)
        }
        // The subscription is held in compositeDisposable and lives until clearCaches, or until
        // the key is observed again.
        onNext?.let { nextHandler ->
            val observer = subject.observeOn(AndroidSchedulers.mainThread()).subscribe(nextHandler)
            // put returns the key's previous observer. It is removed from compositeDisposable,
            // which disposes it, before the new one is added.
            observers.put(pubKey, observer)?.let { compositeDisposable.remove(it) }
            compositeDisposable.add(observer)
        }
    }

    /**
     * With firstPageOnly true, the new batch replaces the subject's list, and Empty is reported
     * when nothing comes back. With false, the batch is appended to the cached list, starting from
     * issueDates. loadCallback receives only the new batch, not the merged list.
     */
    private fun fetchIssues(
        pubKey: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit,
        firstPageOnly: Boolean,
    ) {
        val isSplit = pubKey.second.contains(',')
        val subject = getOrCreateSubject(pubKey)
        val previousResource = subject.value
        val service = pubKey.first
        // Emitted synchronously, so a caller that reads subject.value right after fetchIssues sees
        // Loading.
        val pubLoading = previousResource.asLoading()
        subject.onNext(pubLoading)
        val sortedIds = splitIds(pubKey)
        // Stays null for a first page, so that date request gets no stored starting date.
        val storedSince = if (!firstPageOnly) issueDates[pubKey] else null
        // A single id goes into cid and several go into cids. services limits the search to this
        // key's service.
        val filter = NewspaperFilter(
            type = NewspaperFilter.FilterType.All,
            title = "",
            sort = NewspaperFilter.SortType.Date,
            cid = if (sortedIds.size > 1) null else sortedIds.first(),
            cids = if (sortedIds.size <= 1) emptyList() else sortedIds,
            services = listOf(pubKey.first),
        )
        // An empty list used only as an identity marker. When the callable yields true, it passes
        // through both flatMaps, and the === checks tell it apart from a real empty catalog
        // result.
        val publicationsFromCache = ArrayList<Newspaper>()
        Single.fromCallable(IsCatalogEmptyCallable(service))
            .flatMap { result: Boolean ->
                if (result) {
                    Single.just<List<Newspaper>>(publicationsFromCache)
                } else {
                    Single.fromCallable { issueService.value.filter(filter) }
                }
            }
            .flatMap { newspapers: List<Newspaper> ->
                if (newspapers === publicationsFromCache) {
                    Single.just(Pair<List<IssueDateInfo>?, List<Newspaper>>(null, publicationsFromCache))
                } else if (newspapers.size == 0) {
                    Single.just(Pair<List<IssueDateInfo>?, List<Newspaper>>(null, emptyList()))
                } else {
                    previousResource?.let { previous ->
                        var since: Date? = null
                        storedSince?.let { since = it }
                        val ids = splitIds(pubKey)
                        val issueDatesSource = if (ids.size > 1) {
                            // Number of loaded issues that share the oldest loaded date
                            val loaded = previous.data
                            var sameDateCount = 0
                            if (!loaded.isNullOrEmpty()) {
                                val lastDate = loaded.last().issueDate
                                sameDateCount = loaded.asReversed().count { it.issueDate == lastDate }
                            }
                            // ObjectRef wraps since in a mutable holder, which the request
                            // receives together with this repository and the key.
                            Single.fromCallable(
                                IssueDatesRequest(ids, Ref.ObjectRef<Date?>().also { it.element = since }, firstPageOnly, this@LatestIssuesRepository, sameDateCount, pubKey),
                            )
                        } else {
                            Single.fromCallable(
                                IssueDatesLoader(ids, pubKey, firstPageOnly, this@LatestIssuesRepository, Ref.ObjectRef<Date?>().also { it.element = since }),
                            )
                        }
                        // The date request runs on an io thread, while the catalog steps above run
                        // on a computation thread.
                        issueDatesSource
                            .subscribeOn(Schedulers.io())
                            .map { issueDateInfos ->
                                Pair<List<IssueDateInfo>?, List<Newspaper>>(issueDateInfos, newspapers)
                            }
                    }
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (remoteIssueDates, remoteParentPublications) ->
                    val refreshScheduled = refreshFlags[pubKey] ?: false
                    // No dates or the marker list means nothing new: a first-page load reports
                    // Empty to the subject and the callback; otherwise the previous resource
                    // replaces the Loading state set above.
                    if (remoteIssueDates == null || remoteParentPublications === publicationsFromCache) {
                        // Only the first-page case calls loadCallback. A full load that finds
                        // nothing restores the previous resource without calling it.
                        if (firstPageOnly) {
                            subject.onNext(Resource.Empty())
                            loadCallback(Resource.Empty())
                        } else
                            previousResource?.let {
                                subject.onNext(it)
                            }
                    } else {
                        // For example, 40 dates give issueCount 40 under the default maxIssueCount
                        // of 31. With maxIssueCount 0, 40 dates give min(1000, 40) = 40, and 1500
                        // dates give 1000.
                        val issueCount = if (unlimited) {
                            remoteIssueDates.size
                        } else {
                            min(batchSize, remoteIssueDates.size)
                        }
                        // For a single-id key, the first parent serves every date. Split keys look
                        // up a parent per date by cid below.
                        val publications = remoteParentPublications.firstOrNull()
                        // Having no parent or no dates yields an empty success and leaves
                        // issueDates unchanged.
                        val resource = if (issueCount <= 0 || publications == null) {
                            Resource.Success<List<Newspaper>>(emptyList(), false)
                        } else {
                            // The last date info decides the stored starting date. Split keys
                            // store it unchanged.
                            remoteIssueDates.lastOrNull()?.date?.let { newestIssueDate ->
                                issueDates[pubKey] = if (isSplit) {
                                    newestIssueDate
                                } else {
                                    // One day before the newest issue date
                                    DateTime(newestIssueDate).let {
                                        // days().add moves the instant back one day in the
                                        // DateTime's own chronology, so midnight of day N becomes
                                        // midnight of day N-1. If the instant does not change, the
                                        // original DateTime is kept.
                                        val days = it.chronology.days()
                                        val instant = it.millis
                                        val tweakedInstant = days.add(instant, -1)
                                        if (tweakedInstant != it.millis)
                                            DateTime(tweakedInstant, it.chronology)
                                        else
                                            it
                                    }.toDate()
                                }
                            }

                            val issuesWithMetadata = ArrayList<Newspaper>()
                            // Only the first issueCount dates are used, in the order the request
                            // returned them.
                            for (i in 0 until issueCount) {
                                val issue = remoteIssueDates[i]
                                // A date whose cid matches no parent is skipped, so the list can
                                // be shorter than issueCount.
                                val matchingNewspaper = if (isSplit) {
                                    remoteParentPublications.firstOrNull { publication ->
                                        publication.cid == issue.cid
                                    }
                                } else {
                                    publications
                                }
                                matchingNewspaper?.let {
                                    val parent = it.gcParent
                                    // Only for the first date, a clone of gcParent goes in front
                                    // and gcParent is cleared on the catalog object. The list can
                                    // therefore hold one more entry than the number of dates used.
                                    if (parent != null && i == 0) {
                                        issuesWithMetadata.add(parent.clone() as Newspaper)
                                        it.gcParent = null
                                    }

                                    issuesWithMetadata.add(
                                        (it.clone() as Newspaper).also { copy ->
                                            copy.issueDate = issue.date
                                            copy.expungeVersion = issue.expunge
                                            copy.issueVersion = issue.issueVersion
                                        },
                                    )
                                }
                            }

                            Resource.Success<List<Newspaper>>(issuesWithMetadata, false)
                        }

                        if (firstPageOnly) {
                            subject.onNext(resource)
                        } else {
                            // subject.value is the Loading state set at the start, so the merged
                            // list begins with whatever data that state holds.
                            val previous = subject.value
                            val data = ArrayList<Newspaper>()
                            data.addAll(
                                previous.data ?: emptyList(),
                            )
                            data.addAll(resource.data)
                            // The merged list is marked incomplete when this batch holds exactly
                            // maxIssueCount entries. With 31, a batch of 31 sets the flag, while a
                            // batch of 30 or an empty batch clears it.
                            val incomplete =
                                resource.data.size == maxIssueCount && !resource.data.isNullOrEmpty()
                            subject.onNext(Resource.Success<List<Newspaper>>(data, incomplete))
                        }
                        loadCallback(resource)
                    }

                    // The flag was read before this handler's updates. getIssues fetches again
                    // only if the subject passes its isEmpty check, and otherwise just returns the
                    // cached value.
                    if (refreshScheduled) {
                        refreshFlags -= pubKey
                        getIssues(pubKey, loadCallback)
                    }
                },
                { throwable ->
                    val failure = previousResource?.createError("", true)
                    if (failure != null) {
                        // The subject receives the failure when it has no data to show, and its
                        // previous resource back otherwise
                        if (!previousResource.hasData) {
                            subject.onNext(failure)
                        } else {
                            previousResource?.let { subject.onNext(it) }
                        }
                        // The callback receives the failure even when the subject keeps showing
                        // the earlier list.
                        loadCallback(failure)
                    }
                },
            )
            .also { compositeDisposable.add(it) }
    }

    /**
     * Starts a first-page load only when the subject is empty, and during a running load only
     * flags a repeat. After starting a load, the returned value is the Loading state set by
     * fetchIssues, and the result arrives later through loadCallback.
     */
    fun getIssues(
        pubKey: Pair<Service, String>,
        loadCallback: (Resource<List<Newspaper>>) -> Unit,
    ): Resource<List<Newspaper>>? {
        val subject = getOrCreateSubject(pubKey)
        val value = subject.value
        if (value is Resource.Loading) {
            refreshFlags[pubKey] = true
        } else if (value.isEmpty) {
            fetchIssues(pubKey, loadCallback, true)
            return subject.value
        }
        return value
    }

    /**
     * Follows the same pattern as getIssues, with sectionIssues in place of a subject and no
     * issue-date step.
     */
    fun getSectionIssues(
        sectionKey: Pair<Service, Section>,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit,
    ): Resource<List<Newspaper>>? {
        val found = sectionIssues[sectionKey]
        if (found is Resource.Loading) {
            sectionRefreshFlags[sectionKey] = true
        } else if (found.isEmpty) {
            // When no entry is stored, a fresh Empty stands in. This resource is the base for the
            // Loading and error states and is restored when the marker comes back.
            val empty = found ?: Resource.Empty()
            val service = sectionKey.first
            sectionIssues[sectionKey] = empty.toLoading()
            // restrictCids is set for any cid filter other than All.
            val cidFilterHasValue = sectionKey.second.cidFilter !is CidFilter.All
            val typedSectionFilter = NewspaperFilter(
                type = NewspaperFilter.FilterType.All,
                title = "",
                sort = sectionKey.second.sort.toNewspaperFilterSortType(),
                restrictCids = cidFilterHasValue,
                services = listOf(sectionKey.first),
            )
            // An identity marker as in fetchIssues. When it returns, the entry goes back to the
            // resource it held before the load.
            val publications = ArrayList<Newspaper>()
            Single.fromCallable(IsCatalogEmptyCallable(service))
                .flatMap { result: Boolean ->
                    if (result) {
                        Single.just<List<Newspaper>>(publications)
                    } else {
                        Single.fromCallable { issueService.value.filter(typedSectionFilter) }
                    }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: List<Newspaper> ->
                        val refresh = sectionRefreshFlags[sectionKey] ?: false
                        val update: Resource<List<Newspaper>> =
                            if (result === publications) {
                                empty
                            } else {
                                Resource.Success<List<Newspaper>>(result, false)
                            }
                        sectionIssues[sectionKey] = update
                        loadCompletion(update)
                        // The repeat calls getSectionIssues again, which reloads only if the
                        // stored update passes its isEmpty check.
                        if (refresh) {
                            sectionRefreshFlags -= sectionKey
                            getSectionIssues(sectionKey, loadCompletion)
                        }
                    },
                    { throwable ->
                        empty.createError("", true)
                            .let {
                                // The error, built from the pre-load resource, replaces the
                                // Loading entry and is also passed to loadCompletion.
                                sectionIssues[sectionKey] = it
                                loadCompletion(it)
                            }
                    },
                )
                .also { compositeDisposable.add(it) }
        }
        // Right after a load starts, this is the Loading state stored above, because the catalog
        // work runs on a computation thread.
        return sectionIssues[sectionKey]
    }

    /**
     * Seeds new subjects with Empty, so subject.value is non-null once a key exists, and each new
     * subscriber first receives the latest resource.
     */
    fun getOrCreateSubject(pubKey: Pair<Service, String>): BehaviorSubject<Resource<List<Newspaper>>> =
        issueSubjects.getOrPut(pubKey) { BehaviorSubject.createDefault(Resource.Empty()) }

    /**
     * Callback for the full loads started by refreshIfIncomplete. Their results reach observers
     * only through the subject.
     */
    private object NoopResultCallback : (Resource<List<Newspaper>>) -> Unit {
        override fun invoke(
            @Suppress("UNUSED_PARAMETER") pubResource: Resource<List<Newspaper>>,
        ) {
            // Noop
        }
    }

    /**
     * Callback for the first-page loads started by observeIssues. Their results reach subscribers
     * through the subject.
     */
    private object NoopFirstPageCallback : (Resource<List<Newspaper>>) -> Unit {
        override fun invoke(
            @Suppress("UNUSED_PARAMETER") issueResource: Resource<List<Newspaper>>,
        ) {
            // Noop
        }
    }
}
