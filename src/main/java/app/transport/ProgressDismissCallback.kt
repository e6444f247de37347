/*
 * On dismissal, hides the AuthorizationFragment's progress dialog and then finishes the fragment.
 */
package app.transport

import app.login.AuthorizationFragment
import screens.DismissHandler

class ProgressDismissCallback(val owner : Any)  :
        DismissHandler {

    override fun dismiss() = with (owner as AuthorizationFragment) {
        hideProgressDialog()
        finish()
    }
}
