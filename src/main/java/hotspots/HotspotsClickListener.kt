// "Hotspots" on the campaign's dialog: leaves the campaign for the hot spots (the hub lists them).
package hotspots

import android.content.DialogInterface
import campaigns.CampaignFragment

class HotspotsClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        (target as CampaignFragment).close()
    }
}
