/*
 * Posts a throwable, converted to a connection error result, as the view model's catalog value.
 */
package app.provider

import app.util.toConnectionErrorResultFromResources

class CatalogErrorHandler(private val viewModel: ProfileViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.catalogLiveData.value = e.toConnectionErrorResultFromResources(viewModel.resourcesManager)
    }

}
