// ProgressCollector: moves the radio's progress bar with the playback position.
package app.radio.player

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation

class ProgressCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<Pair<Int, Int>>,
    completion: Continuation<Unit>?,
    private val fragment: RadioFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first value of each pair, the position, reaches the bar. The second value,
        // which progressFlow documents as the remaining time, is dropped. The bar itself keeps the
        // value within its range.
        flow.collect { (progress, _) -> fragment.binding.radioPlaybackProgress.progress = progress }
    }
}
