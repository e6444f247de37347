// LatestIssuesLoadCallback: shows the latest issues of the publication once their load ends.
package publications.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

class LatestIssuesLoadCallback(private val viewModel: PublicationViewModel) : (Resource<List<Publication>>) -> Unit {
    override fun invoke(issues: Resource<List<Publication>>) {
        viewModel.lastIssueDateState.value = issues
    }
}
