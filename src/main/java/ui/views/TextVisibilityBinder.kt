/*
 * Binds a label TextView from an ImageSizeProvider. The view is hidden when there is no source or
 * when its value reads the same as its label; otherwise the text is bound and the view is shown
 * only next to a same-label item.
 */
package ui.views

import android.view.View
import android.widget.TextView
import ui.images.ImageSizeProvider

class TextVisibilityBinder(mapView: View) : TextBinder(mapView) {
    override fun bind(tagSource: ImageSizeProvider?, v: TextView) {
        // Example: value 5 with label "5" sets GONE, which also removes the view from layout.
        if (tagSource == null || "${tagSource.value}" == tagSource.label) {
            v.visibility = View.GONE
            return
        }
        TextBinder.bindText(tagSource, v)

        // Shown only when the adjacent item carries the same label
        val neighbour = if (tagSource.parent.isReversed()) tagSource.previous() else tagSource.next()
        v.visibility = if (neighbour != null && neighbour.label == tagSource.label) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
