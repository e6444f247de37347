/*
 * Reloads the purchase view model on every service changed event, without reading the event.
 */
package app.bundle.purchase

import app.events.ServiceChangedEvent as ServiceEvent

class LoadCompleteHandler(private val fragment: BundlePurchaseViewModel) : Function1<ServiceEvent, Unit> {
    override fun invoke(it: ServiceEvent) {
        fragment.reload()
    }
}
