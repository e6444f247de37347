// PlaybackCollector: shows the player's events: play/pause, length, rate and whether the timeline is on.
package app.radio.player

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.Locale
import kotlin.coroutines.Continuation

class PlaybackCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<PlayerEvent>,
    completion: Continuation<Unit>?,
    private val fragment: RadioFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the flow keeps emitting. The binding is read afresh from the
        // fragment for each event.
        flow.collect { event ->
            val binding = fragment.binding
            // The duration is copied unchanged into the progress bar's max. The rate arrives in
            // percent, so 150 shows as 1.5x and 100 as 1.0x, and Locale.US keeps the decimal point
            // a dot. Any other event kind is ignored.
            when (event) {
                is PlayerEvent.PlaybackState -> binding.playbackControlPlay.setImageResource(
                    if (event.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                )
                is PlayerEvent.Duration -> binding.radioPlaybackProgress.max = event.value
                is PlayerEvent.PlaybackRateChanged -> binding.playbackControlSpeed.text = String.format(Locale.US, "%.1fx", event.value / 100f)
                is PlayerEvent.TimelineState -> binding.radioPlaybackProgress.isEnabled = event.isEnabled
                else -> {}
            }
        }
    }
}
