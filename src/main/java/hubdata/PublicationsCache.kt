// The hub's publication lists per catalog filter, loaded in the background from the catalogue.
package hubdata

import app.main.Resource
import catalog.Catalog
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

class PublicationsCache(val catalog: Catalog) {

    /** The latest result per filter: Loading while its load runs. */
    val results = HashMap<NewspaperFilter, Resource<List<Publication>>>()

    private val disposables = CompositeDisposable()

    /**
     * The filter's result so far. The first call for a filter starts its load, which stores the
     * result and runs [onLoaded] on the main thread; a failed load is kept as an Error.
     */
    fun load(filter: NewspaperFilter, onLoaded: () -> Unit): Resource<List<Publication>>? {
        results[filter]?.let { return it }
        val key = filter.copy()
        results[key] = Resource.Loading()
        disposables.add(Single.fromCallable { catalog.filter(key) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                results[key] = Resource.Success(list, false)
                onLoaded()
            }, { error ->
                ErrorLogger.log(error)
                results[key] = Resource.Error(error.message ?: "", true)
                onLoaded()
            }))
        return results[key]
    }

    /** Forgets every result, so the next load asks the catalogue again. */
    fun invalidate() = results.clear()

    fun clear() {
        disposables.clear()
        results.clear()
    }
}
