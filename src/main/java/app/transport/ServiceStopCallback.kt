/*
 * Callback adapter whose owner type depends on the interface in use: an AuthorizationFragment for
 * auth results, a two-argument function for apply, and an AuthChecker for cancellation.
 */
package app.transport

import com.evsanor.pressreader.android.core.Service
import app.login.AuthorizationFragment
import app.authorization.AuthChecker
import app.main.ConnectionDialogBase
import io.reactivex.rxjava3.functions.BiFunction

class ServiceStopCallback(val owner : Any)  :
        ConnectionDialogBase.CancelCallback,
        AuthChecker.ResultListener,
        BiFunction<Any, Any, Any> {

    override fun onResult(result: Boolean, service: Service?) = with (owner as AuthorizationFragment) {
        with (loginViewModel) {
            // Tracking is skipped when no current service is set; the result and service arguments
            // are ignored.
            serviceManager.currentService?.let { analyticsTracker.track("", it) }
        }
        hideProgressDialog()
        finish()
    }

    override fun apply(sender: Any, event: Any): Any = (owner as Function2<Any, Any, Any>).invoke(sender, event)

    override fun onCancel() {
        with (owner as AuthChecker) {
            // busy is cleared before the optional cancel listener is notified.
            busy = false
            cancelListener?.onCancel()
        }
    }
}
