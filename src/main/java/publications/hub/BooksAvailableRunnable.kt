package publications.hub

import app.catalog.ImageUrls
import app.rx.RunnableAction

internal class BooksAvailableRunnable(
    private val viewModel: PublicationsHubViewModel,
    private val isBooksAvailable: Boolean,
) : RunnableAction
{
    override fun run()
    {
        with(viewModel) {
            if (getCurrentService() != null) {
                // blockingGet blocks the current thread until the request ends. If it fails, the
                // error is thrown and loadCategories is skipped.
                pendingCid = ImageUrls.cidRequest(getCurrentService()).blockingGet()
            }
            loadCategories(isBooksAvailable)
        }
    }
}
