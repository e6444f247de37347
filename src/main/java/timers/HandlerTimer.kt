// A timer that posts its tick to a handler after a delay.
package timers

import android.os.Handler

open class HandlerTimer(@JvmField val handler: Handler) {
    fun schedule(delayMillis: Long) {
        handler.sendEmptyMessageDelayed(0, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}

/** A timer stopped while its screen was paused; it is replaced by a fresh one on resume. */
class PausedTimer(handler: Handler) : HandlerTimer(handler)
