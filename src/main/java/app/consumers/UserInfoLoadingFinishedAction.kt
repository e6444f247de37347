// UserInfoLoadingFinishedAction: a callback of the profile view model's requests.
package app.consumers

import io.reactivex.rxjava3.functions.Action

internal class UserInfoLoadingFinishedAction(private val viewModel: ProfileViewModel) : Action {
    override fun run() = viewModel.setState(viewModel.state.value.copy(userInfoLoading = false))
}
