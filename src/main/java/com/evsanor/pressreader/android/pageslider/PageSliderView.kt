// PageSliderView: the strip of page previews under an issue's pages; redraws them when asked.
package com.evsanor.pressreader.android.pageslider

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class PageSliderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Redraws the previews as they are. */
    fun refresh() {
        invalidate()
    }

    /** Lays the previews out again and redraws them. */
    fun reload() {
        requestLayout()
        refresh()
    }

    /** Redraws each preview, then the strip. */
    fun fullRefresh() {
        for (i in 0 until childCount) getChildAt(i).invalidate()
        reload()
    }
}
