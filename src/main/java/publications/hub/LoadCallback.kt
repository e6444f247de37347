/*
 * Reports a sync load's outcome back to a publication view model, always clearing the refreshing
 * flag and then setting the error, retry or offline state from the captured flags.
 */
package publications.hub

import app.main.ServiceLoader
import app.sync.SyncManager

internal class LoadCallback(
    private val host: PublicationViewModel,
    private val offline: Boolean,
    private val fromCache: Boolean,
    private val toggleState: ServiceLoader.LoadRequest,
) : SyncManager.Listener
{
    override fun onError(security: String?)
    {
        with(host) {
            isRefreshingState.postValue(false)
            // A failed request is marked retryable only when the load was not offline.
            toggleState.retryable = !offline
            updateLibraryState()
            // A null error text is posted as an empty string.
            messageState.postValue(security ?: "")
        }
    }

    override fun onSuccess()
    {
        with(host) {
            isRefreshingState.postValue(false)
            // An online success changes nothing more; an offline success shows the loading page
            // when served from cache and otherwise marks the load failed.
            if (offline) {
                if (fromCache) {
                    isLoadingPageState.postValue(true)
                } else {
                    isFailedState.postValue(true)
                }
            }
        }
    }
}
