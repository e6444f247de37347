// The container of an ad row; the ad's view is added to it when the row is bound.
package com.evsanor.pressreader.android.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

class AdWrapper(context: Context) : FrameLayout(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
