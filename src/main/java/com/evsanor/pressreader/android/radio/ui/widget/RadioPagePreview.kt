// RadioPagePreview: the radio's preview of the page being read, an image loaded from its URL.
package com.evsanor.pressreader.android.radio.ui.widget

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

open class RadioPagePreview(activity: Activity) : ImageView(activity) {
    /** The page image's URL; null shows nothing. */
    var pageUrl: String? = null

    fun refresh() {
        Glide.with(this).load(pageUrl).into(this)
    }
}
