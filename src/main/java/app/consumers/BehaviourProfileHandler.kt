// BehaviourProfileHandler: the offer is shown with the subscription behaviour its associated profile gives.
package app.consumers

import api.BehaviourProfile
import io.reactivex.rxjava3.functions.Consumer

internal class BehaviourProfileHandler(private val viewModel: ProfileViewModel, private val item: Any) : Consumer<BehaviourProfile> {
    override fun accept(profile: BehaviourProfile) = viewModel.sendEffect(ProfileEffect.ShowSubscription(item, profile))
}
