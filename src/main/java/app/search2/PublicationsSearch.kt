/*
 * Loads the titles for the current service and caches the outcome in result, which moves from
 * Empty to Loading to a success or an error. search does one of three things: it returns a
 * finished result, it starts a background load, or it marks a call as pending while a load runs.
 * SearchResultHandler later stores the titles, calls the completion and repeats a pending search.
 * SearchErrorHandler stores an error instead.
 */
package app.search2

import app.authorization.ServiceLoadCall
import app.consumers.ErrorCallback
import app.catalog.titles.Title
import app.inject.AppContext
import app.main.Resource
import callbacks.ResultCallback
import com.evsanor.pressreader.android.core.Service
import functions.ListTransform

class PublicationsSearch {
    var query: String? = null
    var pending = false
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    var result: Resource<MutableList<Title>> = Resource.Empty()

    // Returns the result once loaded; otherwise starts or defers loading and returns null.
    fun search(completion: (Resource<MutableList<Title>>) -> Unit): Resource<MutableList<Title>>? {
        // While a load runs, later calls only set pending and get null back, so the result handler
        // repeats the search once the load finishes.
        if (result is Resource.Loading) {
            pending = true
        } else {
            if (result is Resource.Empty) {
                // With no current service nothing starts and result stays Empty, so a later call
                // tries again.
                currentService()?.let {
                    // The state from before loading is kept so the result handler can restore it
                    // if the loader hands back the untouched list.
                    val previous = result
                    result = previous.toLoading()

                    val newspapers = mutableListOf<Title>()


                    val disposable = io.reactivex.rxjava3.core.Single.fromCallable(ServiceLoadCall(this, 2))
                            .flatMap(ListTransform(PublicationsLoader(newspapers, this), 3))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(ResultCallback(SearchResultHandler(newspapers, this, previous, completion), 4),
                                    ErrorCallback(SearchErrorHandler(this, completion), 5))

                    disposables.add(disposable)

                }
            } else {
                // A finished success or error is returned as is; an error is not retried here.
                return result
            }
        }

        return null
    }

    fun currentService(): Service? {
        return AppContext.get().serviceManager.currentService
    }
}
