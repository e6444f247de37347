// The campaign templates the app can lay out, by template name.
package layouts

import android.view.View
import campaigns.CampaignFragment

object CampaignLayouts {
    fun interface CampaignLayout {
        fun apply(fragment: CampaignFragment)
    }

    fun interface Factory {
        fun create(): CampaignLayout
    }

    /** The plain template shows the campaign's content as it is. */
    @JvmField val factories: Map<String, Factory> = mapOf(
        "default" to Factory { CampaignLayout { it.contentView.visibility = View.VISIBLE } }
    )
}
