/*
 * Logs a complete event when playback finishes, tagged audio or video by isAudio, with the media's
 * id, title and source.
 */
package app.view.misc

import android.media.MediaPlayer
import com.evsanor.pressreader.android.view.VideoView
import highlight.HighlightRenderer

class VideoCompletionListener(private val videoView: VideoView) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        val mediaType = if (videoView.isAudio) HighlightRenderer.MediaType.audio else HighlightRenderer.MediaType.video
        val media = videoView.media
        videoView.preferencesStore.logMediaEvent(mediaType, "complete", media.id, media.title, media.source)
    }
}
