// OfferActivatedAction: an activated offer changes the subscription, so the profile is loaded again.
package app.consumers

import io.reactivex.rxjava3.functions.Action

internal class OfferActivatedAction(private val viewModel: ProfileViewModel) : Action {
    override fun run() {
        viewModel.setState(viewModel.state.value.copy(offerActivating = false))
        viewModel.handleEvent(ProfileEvent.LoadProfile)
    }
}
