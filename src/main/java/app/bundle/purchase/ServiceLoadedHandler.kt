/*
 * Handles a service loaded event by loading bundles for the current service; the event's own
 * fields are never read.
 */
package app.bundle.purchase

import app.inject.CurrentService
import events.ServiceLoadedEvent

class ServiceLoadedHandler(private val viewModel: BundlePurchaseViewModel) : Function1<ServiceLoadedEvent, Unit> {
    override fun invoke(event: ServiceLoadedEvent) {
        // Bundles reload only when CurrentService.get() returns non-null.
        CurrentService.get()?.let(viewModel::loadBundles)
    }
}
