// PublicationPreloadAction: reads the catalogue of the publication's service before the publication is looked up in it.
package publications.hub

import app.inject.AppContext
import io.reactivex.rxjava3.functions.Action

class PublicationPreloadAction(private val viewModel: PublicationViewModel) : Action {
    override fun run() {
        viewModel.resolveService()?.let { AppContext.get().catalog().publications(it) }
    }
}
