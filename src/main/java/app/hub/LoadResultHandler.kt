// LoadResultHandler: the latest issues loaded for all the hub's newspapers are merged into its publication data.
package app.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

internal class LoadResultHandler(
    private val viewModel: HubViewModel,
) : (Resource<List<Publication>>) -> Unit {
    override fun invoke(resource: Resource<List<Publication>>) = viewModel.mergeNewspapers(resource)
}
