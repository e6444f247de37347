package app.transport

import app.login.AuthorizationFragment
import app.main.ConnectionDialogBase

class ProgressDismissCallback(val owner : Any)  :
        ConnectionDialogBase.CancelCallback {

    /**
     * Cancelling the connection dialog hides the progress dialog and closes the fragment.
     */
    override fun onDismiss() = with (owner as AuthorizationFragment) {
        hideProgressDialog()
        finish()
    }
}
