// ProgressTracker: while playing, moves the playback position on by one second each second.
package app.radio.player

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

class ProgressTracker(private val progress: MutableLiveData<Int>) {
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            progress.value = (progress.value ?: 0) + 1
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
