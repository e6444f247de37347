// Keeps the account a campaign is shown to up to date.
package api

import campaigns.CampaignFragment

class AccountChangeConsumer(private val target: Any, private val kind: Int) : zt.e_2<Any> {
    override fun accept(account: Any) {
        (target as CampaignFragment).account = account
    }
}
