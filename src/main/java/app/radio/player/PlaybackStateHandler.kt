package app.radio.player

import android.media.session.PlaybackState as PlaybackStateCompat

class PlaybackStateHandler(
    private val viewModel: RadioViewModel
) : Function1<PlaybackStateCompat, Unit> {
    override fun invoke(playbackState: PlaybackStateCompat) {
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // Playing clears buffering and starts progress tracking; pausing stops it.
                viewModel.sendPlayerEvent(PlayerEvent.PlaybackState(true))
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(false))
                viewModel.isPlaying = true
                viewModel.progressTracker.start()
            }

            PlaybackStateCompat.STATE_PAUSED -> {
                viewModel.sendPlayerEvent(PlayerEvent.PlaybackState(false))
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(false))
                viewModel.isPlaying = false
                viewModel.progressTracker.stop()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(true))
            }

            else -> {}
        }
    }
}
