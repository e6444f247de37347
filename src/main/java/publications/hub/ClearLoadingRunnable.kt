package publications.hub

import zt.a_2

class ClearLoadingRunnable constructor(private val viewModel: PublicationsHubViewModel) : a_2 {
    override fun run() {
        // Always writes false to featuredLoading; the run takes no other input.
        viewModel.featuredLoading.postValue(false)
    }
}
