/*
 * Holds one catalog state for the current service and runs at most one load at a time.
 * requestCatalog starts a load only from Empty and parks one completion while Loading. It returns
 * any other state unchanged without calling completion. A finished load stores Success, or
 * restores Empty when the catalog check reports empty, then replays the parked completion.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.Publication
import app.catalog.ServiceCatalogs
import app.inject.AppContext
import app.main.Resource

internal class CatalogStateHolder {
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var catalogState: Resource<List<Publication>> = Resource.Empty()
    /**
     * Only one request is parked; a second call during the same load replaces the first
     * completion.
     */
    private var deferred: ((Resource<List<Publication>>) -> Unit)? = null
    private val serviceLazy = lazy { AppContext.getInstance().catalogRepository() }

    fun requestCatalog(completion: (Resource<List<Publication>>) -> Unit): Resource<List<Publication>> {
        val catalog = catalogState
        when {
            catalog is Resource.Loading<*> -> {
                // Defers this request; the success handler replays it with its completion when
                // the load finishes.
                deferred = completion
            }
            catalog is Resource.Empty -> {
                // With no current service nothing is stored and Empty is returned.
                AppContext.getInstance().serviceManager.getCurrentService()?.let { service ->
                    setCatalogState(catalog.toLoading())
                    val rootGroup = ArrayList<Publication>()
                    disposables.add(io.reactivex.rxjava3.core.Single.fromCallable(IsCatalogEmptyCallable(service))
                            .flatMap { isCatalogEmpty: Boolean ->
                                // An empty catalog yields rootGroup itself, which restores the previous state below
                                if (isCatalogEmpty) {
                                    // rootGroup is a fresh list object, so the identity check
                                    // below tells this case apart from any fetched list, even an
                                    // empty one.
                                    io.reactivex.rxjava3.core.Single.just(rootGroup)
                                } else {
                                    val request = ServiceCatalogs.load(service)
                                    val fetchStep = ServiceAvailabilityMapper(service)
                                    // Loading and availability mapping run on the io scheduler;
                                    // onTerminateDetach drops references to the upstream once it
                                    // ends.
                                    val fetched = io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(request) { fetchStep(it) }.onTerminateDetach().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    val resultStep = DefaultNewspaperQuery(service, this)
                                    io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(fetched) { resultStep(it as MutableList<com.evsanor.pressreader.android.core.Service>) }
                                }
                            }
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        when {
                                            it === rootGroup -> {
                                                // catalog is the Empty state captured before
                                                // loading, so the next request loads again.
                                                setCatalogState(catalog)
                                                completion(catalogState)
                                            }
                                            it != null -> {
                                                setCatalogState(catalogState.toSuccess(it as List<Publication>))
                                                completion(catalogState)
                                            }
                                        }
                                        // The deferred request is replayed with the completion
                                        // passed when it was deferred; a loaded state is handed
                                        // to it at once.
                                        deferred?.let { pending ->
                                            deferred = null
                                            // Worked case: if the state went back to Empty, the
                                            // replay starts a new load and returns Loading, and
                                            // the completion is called when that load ends. After
                                            // Success the replay returns at once and the
                                            // completion is called here.
                                            if (requestCatalog(pending) !is Resource.Loading<*>) pending(catalogState)
                                        }
                                    }, {
                                // The error state is neither Empty nor Loading, so later calls
                                // return it without a new load.
                                setCatalogState(catalogState.createError("", true))
                                completion(catalogState)
                            }
                            ))
                }
            }
        }
        return catalogState
    }

    fun setCatalogState(c: Resource<List<Publication>>) {
        catalogState = c
    }
}
