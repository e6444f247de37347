/*
 * Each run calls refresh on the held RadioPagePreview, just as PreviewRefreshTask does.
 */
package app.radio.preview

import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview

class PreviewUpdateTask ( private val preview: RadioPagePreview) : Runnable {
        override fun run() {
            preview.refresh()
        }
}
