/*
 * Handles the catalog result for a filter. It first reads the filter's pending-refresh flag. If it
 * gets back the exact held publications list, which CatalogFetchFunction emits while a refresh is
 * pending, it restores the previous result. Any other list may be reordered to promote local
 * titles, then stored as a success and passed to the callback. If the flag was set, it clears it
 * and loads the catalog again.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.CatalogUtils
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import app.main.Resource

/**
 * Stores the loaded catalog for the filter and passes it to the callback.
 */
class PublicationsListUpdater(
    val cache: CatalogCache, val filter: NewspaperFilter,
    val publications: List<Publication>, val previousResult: Resource<List<Publication>>,
    val callback: (Resource<List<Publication>>) -> Unit
) : (List<Publication>?) -> Unit {

    val forceRefresh = false

    override fun invoke(res: List<Publication>?) {
        // Read before the cache is updated, so the flag seen here alone decides whether to reload
        // below.
        val pendingRefresh = cache.pendingRefresh[filter] ?: false
        // Compares identity, not contents: only the same list instance counts as nothing fetched.
        if (res === publications) {
            cache.catalogsByFilter[filter] = previousResult
            if (forceRefresh) {
                callback(previousResult.createError("", true))
            }
        } else {
            var resultList = res
            if (
                (filter.publicationType == Publication.PublicationType.Magazine && PubHubConfiguration.isPromoteLocals(Type.TopMagazines)) ||
                (filter.publicationType == Publication.PublicationType.Newspaper && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers))
            ) {
                // Local titles are promoted for the current location's country code, which may be
                // null. A null res throws here or at the !! below.
                resultList = CatalogUtils.promoteLocals(res!!, cache.currentLocation?.country?.code)
            }
            val result = previousResult.toSuccess(resultList!!)
            cache.catalogsByFilter[filter] = result
            callback(result)
        }
        if (pendingRefresh) {
            // Cleared before loadCatalog, so each set flag triggers one reload.
            cache.pendingRefresh.remove(filter)
            cache.loadCatalog(filter, callback)
        }
    }

}
