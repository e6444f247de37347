package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import app.view.misc.VideoWebChromeClient

/**
 * An embedded web video; its full-screen view, unless disabled, covers this view in place of the
 * page.
 */
class VideoWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val mWebView = WebView(context)
    var mFullScreen = false
    var fullScreenDisabled = false

    init {
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mWebView.webChromeClient = VideoWebChromeClient(this, this)
    }

    fun isFullScreenDisabled(): Boolean = fullScreenDisabled
}
