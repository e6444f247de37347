// PairResultHandler: the latest issues loaded for one cid of the hub go to the hub's publication data under that cid.
package app.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication

internal class PairResultHandler(
    private val viewModel: HubViewModel,
    private val query: Pair<Service, String>,
) : (Resource<List<Publication>>) -> Unit {
    override fun invoke(resource: Resource<List<Publication>>) = viewModel.onCidResult(resource, query)
}
