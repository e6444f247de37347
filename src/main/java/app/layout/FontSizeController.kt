// The article text views that follow the reader's font size; a released row's title leaves it.
package app.layout

import android.widget.TextView

object FontSizeController {
    private val views = java.util.WeakHashMap<TextView, Unit>()

    fun unregister(view: TextView) {
        views.remove(view)
    }
}
