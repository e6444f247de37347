// The auto-download prompt's "include supplements" button: the user keeps the publication's new issues, supplements included.
package app.publications

import android.content.DialogInterface

class IncludeSupplementsListener(private val fragment: PublicationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.viewModel.setSubscribed(true)
    }
}
