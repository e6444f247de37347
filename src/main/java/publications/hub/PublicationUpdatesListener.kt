// PublicationUpdatesListener: asks the publication screen to refresh when the catalogue is updated.
package publications.hub

import updates.UpdateNotifier

class PublicationUpdatesListener(private val viewModel: PublicationViewModel) : UpdateNotifier.Listener {
    override fun onUpdated() {
        viewModel.shouldRefreshState.postValue(true)
    }
}
