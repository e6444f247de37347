package publications.hub

import zt.a_2

class RefreshRunnable constructor(private val viewModel: PublicationsHubViewModel) : a_2 {
    override fun run() {
        // Each run rebuilds the hub items from the view model's state at that moment.
        viewModel.refreshHub()
    }
}
