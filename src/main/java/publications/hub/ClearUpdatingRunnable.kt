package publications.hub

import zt.a_2

class ClearUpdatingRunnable(val viewModel: PublicationsHubViewModel) : a_2 {
    override fun run() {
        // Always writes false to userState; nothing here sets it back to true.
        viewModel.userState.updating = false
    }
}
