/*
 * Collects the document load for an id, sending an OpenDocument event for each successful result
 * and ignoring failures.
 */
package publications.hub

import kotlinx.coroutines.flow.collectLatest

suspend fun openDocumentCoroutine(
    viewModel: PublicationsHubViewModel,
    documentId: Int
) {
    viewModel.featuredContentRepository.loadDocument(documentId)
        .collectLatest { result ->
            result.getOrNull()?.let { item ->
                viewModel.sendEvent(PublicationsHubViewModel.HubAction.OpenDocument(item))
            }
        }
}
