// ServiceAuthorizer: an outside sign-in system's authorize flow, ending in an auth key the back end gives for the account.
package sr

import android.app.Activity
import app.books.ExternalAccountManager
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.disposables.Disposable

interface ServiceAuthorizer {

    /**
     * Signs the user in with the outside system for the service; the callback hears the auth key
     * (onAuthKey), a failure (onError) and, when it is also a DismissCallback, the user closing
     * the sign-in. The returned disposable stops the flow.
     */
    fun authorize(activity: Activity, service: Service, linkService: Boolean,
                  purpose: ExternalAccountManager.AccountPurpose?, callback: ErrorCallback): Disposable?

    interface ErrorCallback {
        fun onAuthKey(authKey: String, linkService: Boolean)
        fun onError(message: String)
    }

    interface DismissCallback {
        fun onDismiss()
    }
}
