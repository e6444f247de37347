/*
 * Starts a catalog load limited to the given publication ids, with FilterByIdsLambda as the step
 * that stores and reports the result once the loader delivers it.
 */
package app.catalog.loader

import app.main.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters

class LoadPublicationsLambda(
    private val repository: PublicationsRepository,
    private val callback: (Resource<List<Publication>>) -> Unit,
    private val service: Service
) : (List<String>) -> (Unit) {

    override fun invoke(publicationIds: List<String>) {
        // With no ids there is nothing to fetch, so an empty success is stored and reported at
        // once and the loader is never called.
        if (publicationIds.isEmpty()) {
            repository.publications = Resource.Success(emptyList(), false)
            callback(repository.publications)
            return
        } else {
            // The callback hears nothing more until FilterByIdsLambda runs.
            repository.publications = Resource.Loading()
        }

        val publicationsFilters: NewspaperFilter =
            NewspaperFilters.createDefault().apply {
                setService(service)
                cids = publicationIds
            }

        repository.loader.loadCatalog(publicationsFilters, FilterByIdsLambda(repository, callback, publicationIds))
    }
}
