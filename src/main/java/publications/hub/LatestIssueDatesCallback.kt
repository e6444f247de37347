// LatestIssueDatesCallback: hands the service's publications with their latest issue dates to the publication screen, which opens the newest.
package publications.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

class LatestIssueDatesCallback(private val viewModel: PublicationViewModel) : (Resource<List<Publication>>) -> Unit {
    override fun invoke(publications: Resource<List<Publication>>) {
        viewModel.onNewspapersLoaded(publications)
    }
}
