// LoadingCollector: keeps the play button disabled while the radio's articles are loading.
package app.radio.player

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

class LoadingCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<Boolean>,
    completion: Continuation<Unit>?,
    private val fragment: RadioFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { loading -> fragment.binding.playbackControlPlay.isEnabled = !loading }
    }
}
