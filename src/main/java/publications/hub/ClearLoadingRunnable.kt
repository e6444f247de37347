/*
 * Clears the featured loading flag when run; postValue allows calling it from any thread.
 */
package publications.hub

import io.reactivex.rxjava3.functions.Action

class ClearLoadingRunnable constructor(private val viewModel: PublicationsHubViewModel) : Action {
    override fun run() {
        viewModel.featuredLoading.postValue(false)
    }
}
