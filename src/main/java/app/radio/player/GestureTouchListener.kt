/*
 * Passes every touch to a gesture detector and always returns true, consuming the event.
 */
package app.radio.player

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(
    val gestureDetector: GestureDetector
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }
}
