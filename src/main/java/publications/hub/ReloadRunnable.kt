/*
 * When run, repeats the search with the current filter's search text, using an empty query when
 * that text is null.
 */
package publications.hub

import io.reactivex.rxjava3.functions.Action

class ReloadRunnable constructor(private val viewModel: PublicationsListViewModel) : Action {
    override fun run() {
        viewModel.search(viewModel.searchRepository.currentFilter.searchText.orEmpty())
    }
}
