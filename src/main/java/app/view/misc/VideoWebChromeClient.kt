/*
 * Moves web video to full screen by hiding the web view and adding the custom view to the
 * container, and reverses this on hide. Both steps are skipped when the video web view has full
 * screen disabled.
 */
package app.view.misc

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.view.VideoWebView

class VideoWebChromeClient(
    private val videoWebView: VideoWebView,
    private val container: ViewGroup
) : WebChromeClient() {
    /**
     * Assigned only in onShowCustomView, so onHideCustomView needs a prior show to read it.
     */
    lateinit var mCustomView: View

    override fun onHideCustomView() {
        if (videoWebView.isFullScreenDisabled()) return
        if (mCustomView.parent != null) {
            container.removeView(mCustomView)
        }
        videoWebView.mFullScreen = false
        videoWebView.mWebView.visibility = View.VISIBLE
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (videoWebView.isFullScreenDisabled()) return
        mCustomView = view
        videoWebView.mWebView.visibility = View.GONE
        videoWebView.mFullScreen = true
        view.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setBackgroundResource(R.color.black)
        container.addView(view)
    }
}
