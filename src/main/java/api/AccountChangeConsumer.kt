// Keeps the account a campaign is shown to up to date.
package api

import campaigns.CampaignFragment

class AccountChangeConsumer(private val target: Any, private val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(account: Any) {
        (target as CampaignFragment).account = account
    }
}
