// SuccessHandler: completes a request of AccountRegistrationViewModel (kind 0: the sign-up) by showing its success.
package app.injection

import io.reactivex.rxjava3.functions.Action

class SuccessHandler(val viewModel: AccountRegistrationViewModel, val kind: Int) : Action {

    override fun run() {
        viewModel.state.postValue(AccountViewState.SignedUp)
    }
}
