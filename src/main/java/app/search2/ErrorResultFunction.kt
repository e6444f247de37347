package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import app.main.Resource

/**
 * Stores an error result for the filter and passes it to the callback.
 */
class ErrorResultFunction(
    val previousResult: Resource<List<Publication>>,
    val repository: CatalogCache,
    val filter: NewspaperFilter,
    val callback: (Resource<List<Publication>>) -> Unit
    ) : (Throwable) -> Unit {

    /**
     * The cached entry for this filter becomes the error form of the previous result, so later
     * reads see the error too.
     */
    override fun invoke(error: Throwable) {
        val fallbackResult = previousResult.createError("", false)
        repository.catalogsByFilter[filter] = fallbackResult
        callback(fallbackResult)
    }
}
