/*
 * Collects co-branding results mapped to branding features. On the main thread, each result is
 * stored on the hub view model, which then rebuilds the hub.
 */
package publications.hub

import branding.BrandingFeatures
import common.mapResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun PublicationsHubViewModel.addCoBrandingSection() {
    mapResult(getCoBrandingUseCases.execute()) { BrandingFeatures.from(it) }
        .collectLatest { result ->
            withContext(Dispatchers.Main) {
                coBrandingResult = result
                refreshHub()
            }
        }
}
