// OK on the "content not found" dialog: the list's search runs again.
package app.publications

import android.content.DialogInterface

class RetryActionListener(private val fragment: BaseHubFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.onRetryClicked()
    }
}
