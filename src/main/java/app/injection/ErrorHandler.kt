// ErrorHandler: shows a failed request of AccountRegistrationViewModel as the form's error state.
package app.injection

import io.reactivex.rxjava3.functions.Consumer

class ErrorHandler(val viewModel: AccountRegistrationViewModel) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        viewModel.state.postValue(AccountViewState.Error(error))
    }
}
