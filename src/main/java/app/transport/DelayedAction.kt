/*
 * Runnable whose action depends on kind: 0 logs that a bound service was too slow and releases the
 * wake lock, 1 finishes a RadioFragment, and any other value extends a WakeLockTimer.
 */
package app.transport

import android.util.Log
import app.radio.player.RadioFragment
import timers.WakeLockTimer
import java.util.Objects

class DelayedAction(val target: Any, val kind : Int) : Runnable {

    private fun onTimeout() = with(target as IntentServiceConnection.BindRequest) {
        Objects.requireNonNull(this)
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " Releasing WakeLock.")
        release()
    }

    private fun onExtendWakeLockTimer() {
        (target as WakeLockTimer).extend()
    }

    private fun popFragment() {
        (target as RadioFragment).finish()
    }

    override fun run() {
        when (kind) {
        0 -> onTimeout()

        1 -> popFragment()

        else -> onExtendWakeLockTimer()
        }
    }
}
