// UserSettingsUpdatedAction: the settings the back end stored; the tokens flag is the one the user just set.
package app.consumers

import api.UserInfo
import io.reactivex.rxjava3.functions.Consumer

internal class UserSettingsUpdatedAction(private val viewModel: ProfileViewModel, private val userInfoTokensChanged: Boolean) : Consumer<UserInfo> {
    override fun accept(info: UserInfo) = viewModel.setState(viewModel.state.value.copy(userInfo = info.copy(userInfoTokensChanged = userInfoTokensChanged)))
}
