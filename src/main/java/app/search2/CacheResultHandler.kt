/*
 * Takes a cache lookup result for one service and section, stores a resource for that key in the
 * owner's section issues map and passes it to the callback. The key's refresh flag is read before
 * anything is stored. Once the result has been handled, a set flag is removed and the section is
 * requested again through the owner with the same callback.
 */
package app.search2

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.Section
import app.main.Resource

class CacheResultHandler(val owner: LatestIssuesRepository,
                         val key: Pair<Service, Section>,
                         val items: MutableList<Publication>?,
                         val previousResult: Resource<MutableList<Publication>>,
                         val callback: (Resource<MutableList<Publication>>) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val cachedItems = result as MutableList<Publication>?
        val wasRefreshedBeforeReady = owner.sectionRefreshFlags.get(key) == true
        when {
            // This is an identity check, not equality, so a separate list with equal contents
            // takes the next branch; a null result stores nothing and calls nothing.
            cachedItems === items -> {
                owner.sectionIssues.put(key, previousResult as Resource<List<Publication>>)
                callback(previousResult)
            }
            cachedItems != null -> {
                val newResult = previousResult.withData(cachedItems)
                owner.sectionIssues.put(key, newResult as Resource<List<Publication>>);
                callback(newResult)
            }
        }
        if (wasRefreshedBeforeReady) {
            owner.sectionRefreshFlags.remove(key)
            // a refresh was requested meanwhile, so load the section again
            owner.getSectionIssues(key, callback as (Resource<List<Publication>>) -> Unit)
        }
    }
}
