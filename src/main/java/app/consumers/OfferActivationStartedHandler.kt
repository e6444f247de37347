// OfferActivationStartedHandler: a callback of the profile view model's requests.
package app.consumers

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class OfferActivationStartedHandler(private val viewModel: ProfileViewModel) : Consumer<Disposable> {
    override fun accept(d: Disposable) = viewModel.setState(viewModel.state.value.copy(offerActivating = true))
}
