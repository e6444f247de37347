/*
 * When a service load finishes, passes its success flag to the purchase request's callback, then
 * clears the fragment's pendingAction.
 */
package app.paymentoptions

import app.main.ServiceLoader
import billing.PurchaseManager

class RequestResultListener(
    val request: PurchaseManager.PurchaseRequest,
    val fragment: PaymentOptionsFragment
) : ServiceLoader.Callback {

    override fun onComplete(success: Boolean) {

        request.callback(success)

        fragment.pendingAction = null
    }
}
