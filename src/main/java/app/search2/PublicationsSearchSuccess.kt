/*
 * Publishes a publications result as Success if its request is still current, deriving the more
 * flag from a size comparison.
 */
package app.search2

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchSuccess(
    private val owner: PublicationsSearchManager,
    private val request: Resource.Loading<PublicationsSearchResult>,
    private val existing: List<Publication>
) : (PublicationsSearchResult) -> Unit {
    override fun invoke(result: PublicationsSearchResult) {
        owner.apply {
            if (resultState.value == request) {
                // e.g. 18 existing and 24 returned gives true, while 18 and 18 or a null list
                // gives false.
                val more = (result.newspapers.data?.size ?: 0) > existing.size
                resultState.setValue(Resource.Success(result, more))
            }
        }
    }
}
