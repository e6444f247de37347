package publications.hub

import zt.a_2

class ReloadRunnable constructor(private val viewModel: PublicationsListViewModel) : a_2 {
    override fun run() {
        // The query is read from the current filter when this runs, not when it is built.
        viewModel.search(viewModel.searchRepository.currentFilter.searchText.orEmpty())
    }
}
