// RadioController: the radio's background audio player, paused while an article is read and resumed
// while it buffers.
package app.radio.controller

import android.media.MediaPlayer

class RadioController {
    private var mediaPlayer: MediaPlayer? = null

    /** The background player; none is set up on this build. */
    fun player(): MediaPlayer? = mediaPlayer

    companion object {
        val instance = RadioController()
    }
}
