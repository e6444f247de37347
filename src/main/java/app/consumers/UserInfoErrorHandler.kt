// UserInfoErrorHandler: a callback of the profile view model's requests.
package app.consumers

import io.reactivex.rxjava3.functions.Consumer

internal class UserInfoErrorHandler(private val viewModel: ProfileViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        timber.log.Timber.e(e)
        viewModel.sendEffect(ProfileEffect.ShowError(e.message))
    }
}
