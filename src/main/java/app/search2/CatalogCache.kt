/*
 * Caches publication catalogs per newspaper filter and loads a missing one from the filter's first
 * service. loadCatalog marks the entry Loading and fetches on the computation scheduler. On the
 * main thread it hands success or failure, with the state from before loading, to
 * PublicationsListUpdater or ErrorResultFunction. Event-bus listeners drop entries when services,
 * favourites or featured lists change.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import bus.EventBus
import app.catalog.ServiceCallable
import app.inject.AppContext
import kj.FavoritesCatalogInvalidatedEvent
import kj.FavoritesChangedEvent
import kj.FeaturedCatalogInvalidatedEvent
import kj.FeaturedChangedEvent
import events.ReloadEvent
import app.events.ServiceChangedEvent
import rj.MirovikController
import app.main.Resource
import app.main.shouldLoad

class CatalogCache(private val mirovikController: MirovikController) {
    /** The event listeners of init; reset keeps them, the owner clears them when it ends. */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * In-flight loads, kept apart from disposables so reset cancels loads but keeps the listeners.
     */
    private val loadDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val catalogsByFilter = HashMap<NewspaperFilter, Resource<List<Publication>>>()
    val pendingRefresh = HashMap<NewspaperFilter, Boolean>()
    val lazyService = lazy { AppContext.getInstance().catalogRepository() }

    init {
        disposables.add(EventBus.listen(ReloadEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { pruneRemovedServices() })
        disposables.add(EventBus.listen(ServiceChangedEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { pruneRemovedServices() })
        disposables.add(EventBus.listen(FavoritesChangedEvent::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Entries go before the event is posted, so a listener that reloads in
                    // response starts a fresh load instead of reading a stale entry.
                    removeFiltersWhere(FavoritesFilter)
                    EventBus.post(FavoritesCatalogInvalidatedEvent())
                })
        disposables.add(EventBus.listen(FeaturedChangedEvent::class.java).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    removeFiltersWhere(FeaturedFilter)
                    EventBus.post(FeaturedCatalogInvalidatedEvent())
                })
    }

    /**
     * Returns the cached state, starting a load first when needed; null when nothing is cached and
     * no load started.
     */
    fun loadCatalog(filter: NewspaperFilter, loadCompletion: (Resource<List<Publication>>) -> Unit): Resource<List<Publication>>? {
        var catalog = catalogsByFilter[filter]
        when {
            // A request during a load starts nothing and gets the Loading state back.
            catalog is Resource.Loading<*> -> pendingRefresh[filter] = true
            shouldLoad(catalog) -> {
                val current = catalogsByFilter[filter] ?: Resource.Empty()
                val service = filter.services.firstOrNull()
                if (service != null) {
                    // Storing Loading before subscribing sends a repeat call for this filter into
                    // the branch above rather than into a parallel load.
                    catalogsByFilter[filter] = current.toLoading()
                    val rootGroup = ArrayList<Publication>()
                    val source = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(ServiceCallable(service, 1))
                    val catalogLoader = CatalogFetchFunction(rootGroup, this, filter)
                    val request = io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(source) { catalogLoader(it) }
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    val onLoaded = PublicationsListUpdater(this, filter, rootGroup, current, loadCompletion)
                    val onFailed = ErrorResultFunction(current, this, filter, loadCompletion)
                    // lateinit lets each callback reach its own observer and remove it from
                    // loadDisposables before passing the result on.
                    lateinit var observer: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Publication>>
                    observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Publication>>(
                            { loadDisposables.delete(observer); onLoaded(it) },
                            { loadDisposables.delete(observer); onFailed(it) })
                    loadDisposables.add(observer)
                    request.subscribe(observer)
                }
                // Re-read so the caller sees the Loading state just stored.
                catalog = catalogsByFilter[filter]
            }
        }

        return catalog
    }

    /** Where the user is; local titles come first in the lists that promote them. */
    val currentLocation: CurrentLocation? get() = CurrentLocation.fromLocale()

    fun clearCatalogs() {
        catalogsByFilter.clear()
    }

    /**
     * Disposing in-flight loads keeps their handlers from writing into the cleared map later.
     */
    fun reset() {
        pendingRefresh.clear()
        clearCatalogs()
        loadDisposables.clear()
    }

    private fun removeFiltersWhere(predicate: (NewspaperFilter) -> Boolean) {
        // Keys are copied into a list first, so removing from the map does not disturb the
        // iteration.
        catalogsByFilter.keys.filter { predicate(it) }.forEach {
            catalogsByFilter.remove(it)
            pendingRefresh.remove(it)
        }
    }

    private fun pruneRemovedServices() {
        val services = AppContext.getInstance().serviceManager.getServices()
        val iterator = catalogsByFilter.iterator()
        while (iterator.hasNext()) {
            val filter = iterator.next().key
            // Only the first service is checked; loadCatalog stores a filter only when that
            // service exists.
            if (!services.contains(filter.services.first())) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove()
            }
            // Pending flags are cleared for every visited filter, kept or removed.
            pendingRefresh.remove(filter)
        }
    }
}
