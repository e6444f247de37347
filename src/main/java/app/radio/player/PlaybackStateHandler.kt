/*
 * Translates media session playback states into player events on the radio view model. It keeps
 * the view model's playing flag and progress tracker in step and starts or pauses the shared radio
 * controller's player. States other than playing, paused, buffering and none are ignored.
 */
package app.radio.player

import android.media.session.PlaybackState as PlaybackStateCompat

import app.radio.controller.RadioController

class PlaybackStateHandler(
    private val viewModel: RadioViewModel
) : Function1<PlaybackStateCompat, Unit> {
    override fun invoke(playbackState: PlaybackStateCompat) {
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                viewModel.sendPlayerEvent(PlayerEvent.PlaybackState(true))
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(false))
                viewModel.isPlaying = true
                RadioController.instance.player()?.pause()
                // Progress tracking runs from the playing state until the paused state stops it.
                viewModel.progressTracker.start()
            }

            PlaybackStateCompat.STATE_PAUSED -> {
                viewModel.sendPlayerEvent(PlayerEvent.PlaybackState(false))
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(false))
                viewModel.isPlaying = false
                viewModel.progressTracker.stop()
            }
            // The buffering and none states both start the controller's player, but only buffering
            // raises the buffering indicator.
            PlaybackStateCompat.STATE_BUFFERING -> {
                RadioController.instance.player()?.start()
                viewModel.sendPlayerEvent(PlayerEvent.Buffering(true))
            }

            PlaybackStateCompat.STATE_NONE -> RadioController.instance.player()?.start()

            else -> {}
        }
    }
}
