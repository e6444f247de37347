/*
 * Runs one of two jobs chosen by kind: 0 reloads the purchase view model; any other value fetches
 * thumbnail URLs for the current service and stores them on the search view model.
 */
package app.bundle.purchase

import androidx.lifecycle.ViewModel
import app.catalog.ImageUrls
import app.inject.AppContext
import publications.hub.SearchViewModel2
import io.reactivex.rxjava3.functions.Action

class TaskRunnable(private val target: ViewModel, private val kind: Int) : Action {
    override fun run() {
        if (kind == 0) {
            (target as BundlePurchaseViewModel).reload()
        } else {
            val viewModel = target as SearchViewModel2
            AppContext.get().serviceManager.currentService?.let {
                // blockingGet holds the calling thread until the fetch emits, and rethrows its
                // error.
                viewModel.thumbnailUrl = ImageUrls.fetchThumbnailUrls(it).blockingGet() as String
            }
        }
    }
}
