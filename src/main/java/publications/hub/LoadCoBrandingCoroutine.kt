/*
 * Collects the co-branding use case's flow and posts each successfully loaded configuration to the
 * view model's coBrandingState.
 */
package publications.hub

import promo.CoBrandingInfo
import kotlinx.coroutines.flow.collectLatest

class LoadCoBrandingCoroutine(val viewModel: PublicationsListViewModel) {

    suspend operator fun invoke() {
        viewModel.getCoBrandingUseCases.execute()
            .collectLatest { result: Result<CoBrandingInfo> ->
                //Failed loads are skipped
                val config = result.getOrNull()
                if (config != null) {
                    // postValue is used because this coroutine is launched on the IO dispatcher,
                    // off the main thread.
                    viewModel.coBrandingState.postValue(config)
                }
            }
    }

}
