// ItemsObserver: shows the payment options' state (loading, error) and lists the purchase items once there.
package app.paymentoptions

import androidx.lifecycle.Observer
import app.main.Resource
import app.purchase.PurchaseItem

class ItemsObserver(private val fragment: PaymentOptionsFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val resource = value as? Resource<*>
        fragment.loadingStatusView?.show(resource)
        @Suppress("UNCHECKED_CAST")
        val items = resource?.data as? List<PurchaseItem<*>> ?: return
        fragment.recyclerView?.adapter = PurchaseItemsAdapter(items, fragment)
    }
}
