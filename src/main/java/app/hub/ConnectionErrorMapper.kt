/*
 * Turns hub publication resources into usable data, a retryable connection error or a loading
 * state.
 */
package app.hub

import app.main.Resource
import app.main.isError
import app.publication.PublicationData
import com.ft.ftepaper.android.R

internal class ConnectionErrorMapper(
    private val viewModel: HubViewModel,
) : (Resource<PublicationData>) -> Resource<PublicationData> {
    override fun invoke(resource: Resource<PublicationData>): Resource<PublicationData> {
        val pendingRefresh = viewModel.pendingRefresh
        // The resource passes through untouched when the latest-issues filter is on and
        // pendingRefresh is exactly false, and null does not count as false. Otherwise a success
        // whose three lists are all empty is reported as Loading.
        return if (viewModel.latestIssuesFilter && pendingRefresh == false) {
            resource
        } else when {
            resource is Resource.Success && resource.data.run { issues.isNotEmpty() || latestIssues.isNotEmpty() || newspapers.isNotEmpty() } -> resource
            resource.isError -> viewModel.run {
                Resource.Error(
                    message = resources.getString(R.string.error_connection),
                    retryable = true
                )
            }
            else -> Resource.Loading()
        }
    }
}
