// LatestIssueDatesLoader: the publications a filter selects with their latest issue dates, read from the catalogue in the background.
package issues

import app.inject.AppContext
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

class LatestIssueDatesLoader(private val catalog: catalog.Catalog?) {

    /**
     * Starts the load and gives null; [onLoaded] gets the result on the main thread. The app's
     * catalogue is read when none was given.
     */
    fun load(filter: NewspaperFilter, onLoaded: (Resource<List<Publication>>) -> Unit): Resource<List<Publication>>? {
        Single.fromCallable { (catalog ?: AppContext.get().catalog()).filter(filter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded(Resource.Success(it, false)) }, {
                ErrorLogger.log(it)
                onLoaded(Resource.Error(it.message ?: "", true))
            })
        return null
    }
}
