// TextBinder: binds a scale tick's label into a text view of the given map view.
package ui.views

import android.view.View
import android.widget.TextView
import ui.images.ImageSizeProvider

abstract class TextBinder(val mapView: View) {

    abstract fun bind(tagSource: ImageSizeProvider?, v: TextView)

    companion object {
        @JvmStatic
        fun bindText(tagSource: ImageSizeProvider, v: TextView) {
            v.text = tagSource.label
        }
    }
}
