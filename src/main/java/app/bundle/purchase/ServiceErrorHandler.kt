package app.bundle.purchase

import app.inject.CurrentService
import events.ServiceErrorEvent

class ServiceErrorHandler(private val fragment: BundlePurchaseViewModel) : Function1<ServiceErrorEvent, Unit> {
    override fun invoke(error: ServiceErrorEvent) {
        // A service error also reloads bundles, when CurrentService.get() returns non-null.
        CurrentService.get()?.let(fragment::loadBundles)
    }
}
