package app.transport

import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.core.Service
import app.login.AuthorizationFragment
import app.authorization.AuthChecker
import app.main.ConnectionDialogBase
import io.reactivex.rxjava3.functions.BiFunction
import tasks.TopicSubscriber

/**
 * Each interface casts owner to a different type, so an instance serves only the role that matches
 * its owner.
 */
class ServiceStopCallback(val owner : Any)  :
        TopicSubscriber,
        ConnectionDialogBase.CancelCallback,
        AuthChecker.ResultListener,
        BiFunction<Any, Any, Any> {

    override fun subscribe(args: Any) = FirebaseMessaging.c(owner as String, args as TopicRegistry)
    override fun onServiceStopped(value: Boolean, service: Service) = with (owner as AuthorizationFragment) {
        with (viewModel()) {
            // Tracking is skipped when no service is current.
            serviceManager.currentService?.let { analyticsTracker.track("", it) }
        }
        hideProgressDialog()
        finish()
    }

    override fun apply(sender: Any, event: Any): Any = (owner as Function2<Any, Any, Any>).invoke(sender, event)

    override fun onDismiss() {
        with (owner as AuthChecker) {
            // busy is cleared even when no cancelCallback is set.
            busy = false
            cancelCallback?.onDismiss()
        }
    }
}
