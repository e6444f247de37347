// BehaviourProfileErrorHandler: without its associated profile the offer is shown as it is.
package app.consumers

import io.reactivex.rxjava3.functions.Consumer

internal class BehaviourProfileErrorHandler(private val viewModel: ProfileViewModel, private val item: Any) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        timber.log.Timber.e(e)
        viewModel.sendEffect(ProfileEffect.ShowSubscription(item))
    }
}
