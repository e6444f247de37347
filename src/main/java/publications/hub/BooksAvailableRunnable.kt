/*
 * Refreshes pendingCid for the current service, when there is one, and then always loads
 * categories using the books flag captured at construction.
 */
package publications.hub

import app.catalog.ImageUrls
import functions.RunnableAction

internal class BooksAvailableRunnable(
    private val viewModel: PublicationsHubViewModel,
    private val isBooksAvailable: Boolean,
) : RunnableAction
{
    override fun run()
    {
        with(viewModel) {
            if (currentService() != null) {
                // blockingGet holds the running thread until the result arrives, so pendingCid is
                // set before loadCategories runs.
                pendingCid = ImageUrls.fetchThumbnailUrls(currentService()).blockingGet()
            }
            loadCategories(isBooksAvailable)
        }
    }
}
