package publications.hub

import ey.b

suspend fun openDocumentCoroutine(
    viewModel: PublicationsHubViewModel,
    documentId: Int
) {
    viewModel.featuredContentRepository.loadDocument(documentId)
        .b { result ->
            result.getOrNull()?.let { item ->
                viewModel.sendAction(PublicationsHubViewModel.HubAction.OpenDocument(item))
            }
        }
}
