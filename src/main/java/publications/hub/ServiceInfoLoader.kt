/*
 * An RxJava action that fills the view model's serviceCode and serviceTitle from the two image URL
 * lookups, but only when a current service exists.
 */
package publications.hub

import app.catalog.ImageUrls
import app.inject.AppContext

class ServiceInfoLoader(val viewModel: PublicationsListViewModel) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        val service = AppContext.instance().serviceManager.currentService
        if (service != null) {
            // blockingGet blocks the calling thread until each lookup finishes, one after the
            // other.
            viewModel.serviceCode = ImageUrls.fetchThumbnailUrls(service).blockingGet()
            viewModel.serviceTitle = ImageUrls.fetchImagesUrls(service).blockingGet()
        }
    }
}
