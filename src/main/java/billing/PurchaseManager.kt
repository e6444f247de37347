// PurchaseManager: the store purchases; a request hears whether its purchase went through.
package billing

object PurchaseManager {

    class PurchaseRequest(val productId: String, val callback: (Boolean) -> Unit)
}
