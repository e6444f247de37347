/*
 * Handles the negative button of the auto-download prompt by dismissing the dialog and then
 * calling setSubscribed(false) on the view model.
 */
package app.publications

import android.content.DialogInterface

class DownloadDialogCancelListener(private val fragment: PublicationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.viewModel.setSubscribed(false)
    }
}
