// PublicationPreloadCompleteAction: once the catalogue is read, loads the publication being shown.
package publications.hub

import io.reactivex.rxjava3.functions.Action

class PublicationPreloadCompleteAction(private val viewModel: PublicationViewModel, private val cid: String) : Action {
    override fun run() {
        viewModel.loadCurrentNewspaper(cid)
    }
}
