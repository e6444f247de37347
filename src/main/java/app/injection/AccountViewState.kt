// AccountViewState: the states of the account form.
package app.injection

import th.ViewState

sealed class AccountViewState : ViewState {

    object Initial : AccountViewState()

    /** The server created the account. */
    object SignedUp : AccountViewState()

    /** The server refused the account or could not be reached. */
    class Error(val error: Throwable) : AccountViewState()
}
