package app.view.misc

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorClickableSpan : ClickableSpan() {
    var color = 0

    var colorStateList: ColorStateList? = null
        set(colorStateList) {
            if (colorStateList != this.colorStateList) {
                field = colorStateList
                // Only the default color is kept, so state colors never apply. Setting null after
                // a list resets the color to its initial value.
                this.color = colorStateList?.defaultColor ?: 0
            }
        }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Replaces the link color set by super. The default 0 is fully transparent.
        paint.color = this.color
    }
}
