// SyncTask: syncing the account reloads what the profile shows, on the main thread.
package app.consumers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncTask(private val viewModel: ProfileViewModel, @Suppress("UNUSED_PARAMETER") continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) {
        viewModel.handleEvent(ProfileEvent.LoadProfile)
    }
}
