/*
 * Keeps only the catalog publications whose cid is among the requested ids, records the result on
 * the repository and hands it to the callback.
 */
package app.catalog.loader

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

class FilterByIdsLambda(
    private val repository: PublicationsRepository,
    private val callback: (Resource<List<Publication>>) -> Unit,
    private val ids: List<String>
) : (Resource<List<Publication>>) -> Unit {
    override fun invoke(resource: Resource<List<Publication>>) {
        val publications: List<Publication>? = resource.data?.filter {
            ids.contains(it.cid)
        }
        // A resource with no data becomes an error, while any data gives a success, even if the
        // filter leaves nothing.
        repository.publications = if (publications == null) {
            Resource.Error("", false)
        } else {
            Resource.Success(publications, false)
        }
        callback(repository.publications)
    }
}
