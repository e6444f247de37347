// "Close" on the all-issues-claimed dialog closes the campaign too.
package campaigns

import android.content.DialogInterface

class CampaignDialogCloseListener(private val fragment: CampaignFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.close()
    }
}
