package app.bundles

import android.content.Context
import app.books.ServiceLoadingCache
import app.catalog.fetchActiveUserBundles
import app.catalog.fetchBundles
import app.consumers.ChangeEventConsumer
import app.consumers.DetachEventConsumer
import app.consumers.ErrorConsumer
import app.consumers.FailureConsumer
import app.consumers.FunctionConsumer
import app.consumers.RefreshEventConsumer
import app.consumers.ServiceCallback
import app.consumers.SuccessConsumer
import app.inject.AppContext
import app.main.Resource
import app.main.isErrorOrEmpty
import app.transport.FallbackHandler
import app.transport.PairCombiner
import app.util.toConnectionErrorResult
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import eventbus.EventBus
import events.BundleEvent
import events.CatalogUpdatedEvent
import events.ReloadEvent
import events.ResultConsumer
import events.ServiceChangedEvent
import events.UpdateConsumer
import events.UserBundlesChangedEvent
import tu.BehaviorSubject
import userbundles.BundleRef
import wt.Observable
import yt.CompositeDisposable

class SubscriptionBundlesLoader(val context: Context, val subscriptionRepository: ServiceLoadingCache) {
	companion object {
		/**
		 * Reloads details only when a bundle list exists and no bundle has publications yet. While
		 * a details load runs, it only sets reloadRequested.
		 */
		fun reloadIfNeeded(loader: SubscriptionBundlesLoader) {
			val service = AppContext.get().serviceManager.currentService ?: return
			val resource = loader.bundlesSubject.w()
			val list = resource?.data ?: return
			if (loader.loadPending) {
				loader.reloadRequested = true
				return
			} else if (resource?.data?.all { it.publications.isEmpty() } != false) {
				loader.loadBundleDetails(service, list)
			}
		}
	}
	var serviceDisposable: du.k_2? = null
	var bundlesDisposable: du.k_2? = null
	val disposables = CompositeDisposable()
	var currentService: Service? = null
	/**
	 * Each subject starts at Empty, so isErrorOrEmpty makes a fresh loader fetch everything.
	 */
	val bundlesSubject = BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Empty())
	val catalogSubject = BehaviorSubject.createDefault<Resource<List<BundleRef>>>(Resource.Empty())
	var subscriptionStateSubject = BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Empty())
	var pairsSubject = BehaviorSubject.createDefault<Resource<List<Pair<BundleRef, Bundle>>>>(Resource.Empty())
	/**
	 * loadPending is true while a CatalogInfoLoader call is outstanding. reloadRequested records a
	 * catalog update seen during that call.
	 */
	var loadPending = false
	var reloadRequested = false
	init {
		// kept apart from disposables, which is cleared when the service is detached
		val eventDisposables = CompositeDisposable()
		eventDisposables.b(EventBus.instance.listen(ServiceChangedEvent::class.java).j(xt.a_2.a()).k(ChangeEventConsumer(ServiceEventHandler(this), 1)))
		eventDisposables.b(EventBus.instance.listen(ReloadEvent::class.java).j(xt.a_2.a()).k(DetachEventConsumer(ServiceDetachHandler(this), 1)))
		eventDisposables.b(EventBus.instance.listen(UserBundlesChangedEvent::class.java).j(xt.a_2.a()).k(IndexedForwardingConsumer(ServiceChangeHandler(this), 0)))
		eventDisposables.b(EventBus.instance.listen(CatalogUpdatedEvent::class.java).j(xt.a_2.a()).k(RefreshEventConsumer(ServiceRefreshHandler(this), 1)))
		eventDisposables.b(EventBus.instance.listen(BundleEvent::class.java).j(xt.a_2.a()).k(FunctionConsumer(BundleOwnerAction(this), 1)))
		// Starts a first load on construction rather than waiting for an event.
		refresh()
	}

	fun refresh() {
		val service = com.braze.ui.widget.e_2.a() ?: return
		val serviceChanged = service != currentService
		// A changed service forces both loads; otherwise each reloads only while Empty or after an
		// error.
		val loadBundles = serviceChanged || isErrorOrEmpty(bundlesSubject.w())
		val loadCatalog = serviceChanged || isErrorOrEmpty(catalogSubject.w())
		currentService = service
		if (loadBundles) {
			loadPending = false
			reloadRequested = false
			bundlesSubject.b(Resource.Loading())
			// The Loading value just set is captured so handlers can discard results once a newer
			// request replaces it.
			val current = bundlesSubject.w()
			val bundlesObserver = du.g_2(SuccessConsumer(BundlesLoadedHandler(current, this, service), 1), FailureConsumer(BundlesErrorHandler(current, this), 1))
			ju.u_2(fetchBundles(service).t(xt.a_2.a()), FallbackHandler.ALT_INSTANCE, null).c(bundlesObserver)
			disposables.b(bundlesObserver)
		}
		if (loadCatalog) {
			val loading = Resource.Loading<List<BundleRef>>()
			catalogSubject.b(loading)
			val catalogObserver = du.g_2(ForwardingConsumer(CatalogListHandler(this, loading)::invoke, 0), ServiceCallback(CatalogErrorHandler(this, loading)::invoke, 1))
			fetchActiveUserBundles(service).x().t(xt.a_2.a()).c(catalogObserver)
			disposables.b(catalogObserver)
		}
		if (loadBundles || loadCatalog) {
			// Disposed before it is replaced, so only one combiner stays subscribed to the two
			// subjects.
			bundlesDisposable?.dispose()
			bundlesDisposable = Observable.d(bundlesSubject, catalogSubject, ResourceCombiner(ResourceBundleMerger)).o(xt.a_2.a()).p(UpdateConsumer(ServiceBundleUpdater(this, service)::invoke, 0)) as du.k_2
		}
		if (serviceChanged) {
			serviceDisposable?.dispose()
			serviceDisposable = Observable.d(subscriptionRepository.loadService(service), bundlesSubject, PairCombiner(ResourcePairComparator)).o(xt.a_2.a()).p(SelectingConsumer(SuperiorBundleFilter(this, service)::invoke, 0)) as du.k_2
		} else if (isErrorOrEmpty(subscriptionStateSubject.w())) {
			subscriptionRepository.loadService(service)
		}
	}

	fun loadBundleDetails(service: Service, bundles: List<Bundle>) {
		// Captured so results arriving after a newer bundles request are dropped.
		val current = bundlesSubject.w()
		loadPending = true
		reloadRequested = false
		disposables.b(wt.u_2.q(CatalogInfoLoader(service, this, bundles)).C(su.a_2.b).t(xt.a_2.a()).A(ResultConsumer({ it as Boolean
			if (bundlesSubject.w() == current) {
				loadPending = false
				if (it) {
					bundlesSubject.b(Resource.Success(bundles, false))
				} else if (reloadRequested) {
					loadBundleDetails(service, bundles)
				}
			} }, 0), ErrorConsumer({ it as Throwable
			if (bundlesSubject.w() == current) {
				loadPending = false
				bundlesSubject.b(it.toConnectionErrorResult(context))
			} }, 1)))
	}
}
