/*
 * Turns a load failure into a connection error resource built with the repository's resource
 * manager, stores it as the repository's publications and passes that same value to the callback.
 */
package app.catalog.loader

import app.main.Resource
import app.util.toConnectionErrorResultFromResources
import com.evsanor.pressreader.android.core.catalog.Publication

class ErrorHandlerLambda(
    private val repository: PublicationsRepository,
    private val callback: (Resource<List<Publication>>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        repository.publications = throwable.toConnectionErrorResultFromResources(repository.resourcesManager)
        callback(repository.publications)
    }
}
