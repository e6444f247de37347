// Loads the campaign's image for the account the campaign is shown to.
package campaigns

import com.bumptech.glide.Glide
import promotions.Campaign

class CampaignImageConsumer(private val fragment: CampaignFragment, private val campaign: Campaign, private val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(account: Any) {
        if (fragment.isAdded) {
            Glide.with(fragment).load(campaign.imageUrl).into(fragment.imageView)
        }
    }
}
