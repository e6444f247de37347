package app.view.misc

import android.graphics.Rect
import android.view.View

object ViewUtils {
    /**
     * The view's bounds in window coordinates, clipped to [window].
     */
    fun computeBounds(view: View?, outRect: Rect, window: Rect) {
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        outRect.set(location[0], location[1], location[0] + (view?.width ?: 0), location[1] + (view?.height ?: 0))
        outRect.intersect(window)
    }
}
