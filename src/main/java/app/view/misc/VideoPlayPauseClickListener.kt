/*
 * On each click, toggles the video view's playback and logs a pauseReStart event.
 */
package app.view.misc

import android.media.MediaPlayer
import android.view.View
import com.evsanor.pressreader.android.view.VideoView
import highlight.HighlightRenderer

/**
 * Movie play/pause click listener
 */
class VideoPlayPauseClickListener(
    private val mediaPlayer: MediaPlayer,
    private val videoView: VideoView,
    private val preparedListener: VideoView.VideoPreparedListener
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mediaPlayer.isPlaying) {
            videoView.mPlayButton.setImageResource(android.R.drawable.ic_media_play)
            videoView.mVideoView.pause()
            // On pause, the floating play button appears only for inline video, not in forced or
            // normal full screen or for audio.
            if (!videoView.mForceFullScreen && !videoView.mFullScreen && !videoView.isAudio) {
                videoView.mFloatPlayButton.visibility = View.VISIBLE
            }
        } else {
            // Resuming goes through the prepared listener's startPlayback instead of starting the
            // player here.
            preparedListener.startPlayback()
        }
        val mediaType = if (videoView.isAudio) HighlightRenderer.MediaType.audio else HighlightRenderer.MediaType.video
        val media = videoView.media
        videoView.preferencesStore.logMediaEvent(mediaType, "pauseReStart", media.id, media.title, media.source)
    }
}
