/*
 * Wraps preview.refresh in a Runnable, so each run call refreshes the held RadioPagePreview once.
 */
package app.radio.preview

import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview

class PreviewRefreshTask (private val preview :RadioPagePreview) : Runnable {
    override fun run() {
        preview.refresh()
    }

}
