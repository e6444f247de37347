// UserInfoHandler: a callback of the profile view model's requests.
package app.consumers

import api.UserInfo
import io.reactivex.rxjava3.functions.Consumer

internal class UserInfoHandler(private val viewModel: ProfileViewModel) : Consumer<UserInfo> {
    override fun accept(info: UserInfo) = viewModel.setState(viewModel.state.value.copy(userInfo = info))
}
