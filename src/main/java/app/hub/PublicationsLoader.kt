/*
 * Takes loaded publication data for the hub and decides how to fetch the latest issues for its
 * newspapers, posting progress to the view model's hubLiveData. Subscribed users get one request
 * per newspaper cid, and others get a single comma-joined request. Both loading paths first post a
 * Loading state that carries the publication.
 */
package app.hub

import app.inject.AppContext
import app.main.Resource
import app.main.dataOrNull
import app.main.hasResult
import app.publication.PublicationData

internal class PublicationsLoader(
    private val viewModel: HubViewModel,
) : (PublicationData) -> Unit {

    override fun invoke(publicationData: PublicationData) {
        if (viewModel.subscribed == true) {
            onDownloadedLoadMore(publicationData)
        } else {
            // With no newspapers there is nothing to fetch, and a new issue skips loading, so in
            // both cases the data is posted at once as a finished Success.
            if (publicationData.newspapers.isEmpty()) {
                viewModel.hubLiveData.setValue(Resource.Success(publicationData, false))
            } else {
                if (viewModel.newIssue) {
                    viewModel.hubLiveData.setValue(Resource.Success(publicationData, false))
                } else {
                    onLoadMore(publicationData)
                }
            }
        }
    }

    private fun onDownloadedLoadMore(
        publication: PublicationData
    ) {
        viewModel.run {
            hubLiveData.setValue(
                Resource.Loading(
                    data = publication
                )
            )

            // Without a current service, the Loading state posted above stays as it is.
            AppContext.get().serviceManager.currentService?.also { service ->
                val currentData = hubLiveData.value.dataOrNull()
                val data = currentData
                val presentPublications = data?.newspapers ?: emptyList()

                // If the current data has no newspapers, it is posted again as Success and no
                // requests are made. If there is no data at all, nothing further happens.
                val cachedPublication = if (presentPublications.isEmpty()) {
                    hubLiveData.value.dataOrNull()
                } else {
                    null
                }

                if (cachedPublication != null) {
                    hubLiveData.setValue(Resource.Success(cachedPublication, false))
                } else {
                    // Issues are requested per cid, in order. An immediate Error is handled and
                    // stops the remaining requests, and an immediate Success is handled while the
                    // loop goes on. Any other result gets no handling here.
                    for (newspaper in presentPublications) {
                        val cid = newspaper.publication.cid
                        val query = Pair(service, cid)
                        when (val resource = latestIssues.getIssues(query, PairResultHandler(viewModel, query))) {
                            is Resource.Error -> {
                                onCidResult(resource, query)
                                break
                            }
                            is Resource.Success -> onCidResult(resource, query)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun onLoadMore(publication: PublicationData) {
        viewModel.run {
            hubLiveData.setValue(Resource.Loading(data = publication))
            AppContext.get().serviceManager.currentService?.also { service ->
                val data = hubLiveData.value.dataOrNull()
                val presentPublications = data?.newspapers ?: emptyList()
                // All cids are joined with commas, through NewspaperCidSelector, into one key, so
                // a single request covers every newspaper. Only a returned resource that already
                // has a result is merged here.
                val query = presentPublications.joinToString(separator = ",", transform = NewspaperCidSelector)

                latestIssues.getIssues(
                    pubKey = Pair(service, query),
                    loadCallback = LoadResultHandler(viewModel = viewModel)
                )?.also {
                    if (it.hasResult) {
                        mergeNewspapers(it)
                    }
                }
            }
        }
    }
}
