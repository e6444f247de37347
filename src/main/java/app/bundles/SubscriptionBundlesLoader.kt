/*
 * Keeps four BehaviorSubjects of Resource values in step with the current service: bundles, the
 * user's catalog refs, subscription state and bundle–ref pairs. refresh starts fetches, and each
 * result handler publishes only while its subject still equals the Loading value it was built
 * with. After bundles arrive, loadBundleDetails fills them with catalog publications in the
 * background. Event-bus listeners on the main thread call refresh, request detail reloads, or tear
 * everything down on detach. loadPending and reloadRequested stop a second detail load from
 * starting while one runs.
 */
package app.bundles

import android.content.Context
import app.books.ServiceLoadingCache
import app.catalog.fetchActiveUserBundles
import app.catalog.fetchBundles
import app.inject.AppContext
import app.main.Resource
import app.main.isErrorOrEmpty
import app.transport.FallbackHandler
import app.transport.PairCombiner
import app.util.toConnectionErrorResult
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import bus.EventBus
import events.BundleEvent
import events.CatalogUpdatedEvent
import events.ReloadEvent
import app.events.ServiceChangedEvent
import events.UserBundlesChangedEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SubscriptionBundlesLoader(val context: Context, val subscriptionRepository: ServiceLoadingCache) {
	companion object {
		/**
		 * Does nothing without a current service or bundle data. While a detail load runs, it only
		 * sets reloadRequested. Otherwise it reloads details when no bundle has publications yet,
		 * which also holds for an empty list.
		 */
		fun reloadIfNeeded(loader: SubscriptionBundlesLoader) {
			val service = AppContext.get().serviceManager.currentService ?: return
			val resource = loader.bundlesSubject.value
			val list = resource?.data ?: return
			if (loader.loadPending) {
				loader.reloadRequested = true
				return
			} else if (resource?.data?.all { it.publications.isEmpty() } != false) {
				loader.loadBundleDetails(service, list)
			}
		}
	}
	/**
	 * Pairs loadService output with bundles. It is rebuilt only when the service changes and is
	 * disposed before replacement and on detach.
	 */
	var serviceDisposable: io.reactivex.rxjava3.internal.observers.LambdaObserver<*>? = null
	/**
	 * Combines bundles with catalog refs. It is rebuilt whenever either is reloaded.
	 */
	var bundlesDisposable: io.reactivex.rxjava3.internal.observers.LambdaObserver<*>? = null
	/**
	 * Holds per-load observers. Clearing it on detach cancels in-flight fetches, while the event
	 * listeners stay live.
	 */
	val disposables = CompositeDisposable()
	/**
	 * Service the subjects describe. It is null before the first refresh and after a detach.
	 */
	var currentService: Service? = null
	/**
	 * Subjects start Empty, so combineLatest can emit at once and refresh's isErrorOrEmpty checks
	 * start the first loads.
	 */
	val bundlesSubject = BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Empty())
	val catalogSubject = BehaviorSubject.createDefault<Resource<List<BundleRef>>>(Resource.Empty())
	var subscriptionStateSubject = BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Empty())
	var pairsSubject = BehaviorSubject.createDefault<Resource<List<Pair<BundleRef, Bundle>>>>(Resource.Empty())
	/**
	 * True while a CatalogInfoLoader runs for the current bundles value. Its result, its failure
	 * or a new bundles load in refresh resets it.
	 */
	var loadPending = false
	/**
	 * Set when a catalog update arrives mid-load. A load that gathers no ids then runs again.
	 */
	var reloadRequested = false
	init {
		// kept apart from disposables, which is cleared when the service is detached
		val eventDisposables = CompositeDisposable()
		// Each listener moves to the main thread, where the load callbacks below are also
		// observed.
		eventDisposables.add(EventBus.instance.listen(ServiceChangedEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer(ServiceEventHandler(this), 1)))
		eventDisposables.add(EventBus.instance.listen(ReloadEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer(ServiceDetachHandler(this), 1)))
		eventDisposables.add(EventBus.instance.listen(UserBundlesChangedEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(IndexedForwardingConsumer(ServiceChangeHandler(this), 0)))
		eventDisposables.add(EventBus.instance.listen(CatalogUpdatedEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer(ServiceRefreshHandler(this), 1)))
		eventDisposables.add(EventBus.instance.listen(BundleEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer(BundleOwnerAction(this) as (Any?) -> Unit, 1)))
		// With no current service, refresh returns early and the loader waits for an event.
		refresh()
	}

	fun refresh() {
		val service = app.inject.CurrentService.get() ?: return
		// A service change reloads both sources. Otherwise each reloads only if its subject holds
		// an error or Empty, so a failed catalog beside good bundles refetches just the catalog.
		val serviceChanged = service != currentService
		val loadBundles = serviceChanged || bundlesSubject.value.isErrorOrEmpty
		val loadCatalog = serviceChanged || catalogSubject.value.isErrorOrEmpty
		currentService = service
		if (loadBundles) {
			// A detail load still running belongs to the old value and is ignored, so its flags
			// are reset here.
			loadPending = false
			reloadRequested = false
			bundlesSubject.onNext(Resource.Loading())
			// Handlers publish only while bundlesSubject still equals this Loading value.
			val current = bundlesSubject.value
			val bundlesObserver = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ForwardingConsumer(BundlesLoadedHandler(current, this, service), 1), ForwardingConsumer(BundlesErrorHandler(current, this), 1))
			// A failed fetch goes through FallbackHandler.ALT_INSTANCE to produce a value before
			// it reaches the observer.
			io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn(fetchBundles(service).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), FallbackHandler.ALT_INSTANCE, null).subscribe(bundlesObserver)
			disposables.add(bundlesObserver)
		}
		if (loadCatalog) {
			val loading = Resource.Loading<List<BundleRef>>()
			catalogSubject.onNext(loading)
			// Both handlers are keyed to loading, so results of a superseded catalog fetch are not
			// published.
			val catalogObserver = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(ForwardingConsumer(CatalogListHandler(this, loading)::invoke, 0), ForwardingConsumer(CatalogErrorHandler(this, loading)::invoke, 1))
			// onTerminateDetach drops the chain's references to the observer once it terminates or
			// is disposed.
			fetchActiveUserBundles(service).onTerminateDetach().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(catalogObserver)
			disposables.add(catalogObserver)
		}
		if (loadBundles || loadCatalog) {
			bundlesDisposable?.dispose()
			// Rebuilt so that ServiceBundleUpdater is bound to the current service. combineLatest
			// emits again whenever either subject changes.
			bundlesDisposable = Observable.combineLatest(bundlesSubject, catalogSubject, PairCombiner(ResourceBundleMerger)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer(ServiceBundleUpdater(this, service) as (Any?) -> Unit, 0)) as io.reactivex.rxjava3.internal.observers.LambdaObserver<*>
		}
		if (serviceChanged) {
			serviceDisposable?.dispose()
			// SuperiorBundleFilter receives each loadService value paired with the latest bundles.
			serviceDisposable = Observable.combineLatest(subscriptionRepository.loadService(service), bundlesSubject, PairCombiner(ResourcePairComparator)).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SelectingConsumer(SuperiorBundleFilter(this, service) as (Any?) -> Unit, 0)) as io.reactivex.rxjava3.internal.observers.LambdaObserver<*>
		} else if (subscriptionStateSubject.value.isErrorOrEmpty) {
			// For the same service with failed or empty subscription state, loadService is called
			// again. Its result is not subscribed here, and the existing pairing stays in place.
			subscriptionRepository.loadService(service)
		}
	}

	/**
	 * Captures the bundles value first. The results below apply only while bundlesSubject still
	 * equals it, so a newer refresh wins.
	 */
	fun loadBundleDetails(service: Service, bundles: List<Bundle>) {
		val current = bundlesSubject.value
		loadPending = true
		reloadRequested = false
		// If ids were found, the now-filled list is published as Success. If none were found and a
		// reload was requested meanwhile, the load repeats. Otherwise the subject keeps its value,
		// so Loading with an empty list stays Loading.
		disposables.add(io.reactivex.rxjava3.core.Single.fromCallable(CatalogInfoLoader(service, this, bundles)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ForwardingConsumer({ it as Boolean
			if (bundlesSubject.value == current) {
				loadPending = false
				if (it) {
					bundlesSubject.onNext(Resource.Success(bundles, false))
				} else if (reloadRequested) {
					loadBundleDetails(service, bundles)
				}
			} }, 0), ForwardingConsumer({ it as Throwable
			// A failure ends the pending load and replaces the bundles with a connection-error
			// resource.
			if (bundlesSubject.value == current) {
				loadPending = false
				bundlesSubject.onNext(it.toConnectionErrorResult(context))
			} }, 1)))
	}
}
