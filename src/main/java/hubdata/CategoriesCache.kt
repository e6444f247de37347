// The current service's catalogue categories for the hub, loaded once in the background.
package hubdata

import app.inject.AppContext
import app.main.Resource
import catalogmodel.Category
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

class CategoriesCache {

    @Volatile
    var categories: Resource<List<Category>> = Resource.Empty()

    /** The key of the service the categories belong to. */
    var serviceKey: String? = null

    var loaded = false

    val disposables = CompositeDisposable()

    fun currentService(): Service? = AppContext.getInstance().serviceManager.currentService

    /** Starts the load the first time and after a failed one; [onLoaded] runs on the main thread when it ends. */
    fun load(onLoaded: () -> Unit) {
        if (loaded) return
        loaded = true
        categories = Resource.Loading(categories.data)
        val filter = NewspaperFilters.createDefault()
        currentService()?.let { filter.forService(it) }
        disposables.add(Single.fromCallable { AppContext.getInstance().catalog().getCategories(filter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                categories = Resource.Success(list, false)
                onLoaded()
            }, { error ->
                ErrorLogger.log(error)
                loaded = false
                categories = Resource.Error(error.message ?: "", true)
                onLoaded()
            }))
    }
}
