/*
 * Turns fling gestures into swipe callbacks by comparing horizontal and vertical velocity;
 * vertical swipes fire only when enabled is true.
 */
package app.radio.player

import android.view.GestureDetector
import android.view.MotionEvent

import kotlin.math.abs

class SwipeGestureListener(
    val enabled: Boolean,
    val onSwipeLeft: (() -> Unit)?,
    val onSwipeRight: (() -> Unit)?,
    val onSwipeDown: (() -> Unit)?,
    val onSwipeUp: (() -> Unit)?
) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Equal speeds fall to the vertical branch. A negative X velocity means left, so
        // velocities (-800, 200) fire the left callback.
        if (abs(velocityX) > abs(velocityY)) {
            if (velocityX < 0) {
                onSwipeLeft?.invoke()
            } else {
                onSwipeRight?.invoke()
            }
        } else {
            if (enabled) {
                if (velocityY < 0) {
                    onSwipeUp?.invoke()
                } else {
                    onSwipeDown?.invoke()
                }
            }
        }
        // Every fling is reported as handled, even when no callback runs.
        return true
    }
}
