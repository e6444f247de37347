/*
 * On failure, stores an error made from result in the repository's cache under the service and
 * section key, then hands the same error to callback.
 */
package app.search2

import app.main.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.Section

class SearchFailureCacher(
    private val result: Resource<List<Publication>>,
    private val owner: LatestIssuesRepository,
    private val key: Pair<Service, Section>,
    private val callback: (Resource<List<Publication>>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val error = result.createError("", true)
        // The cache is written before callback runs, so the callback already finds the stored
        // error.
        owner.sectionIssues[key] = error
        callback(error)
    }
}
