/*
 * Lets an event through when its service id differs from the loaded response's service, or when
 * nothing is loaded yet.
 */
package app.bundle.purchase

import app.events.ServiceChangedEvent as ServiceEvent

class ServiceChangeFilter(private val state: BundlePurchaseViewModel.BundlePaymentOptions) : Function1<ServiceEvent, Boolean> {
    override fun invoke(it: ServiceEvent): Boolean {
        return state.getIssueResponse?.service?.let { response ->
            it.service.id != response.id
        } ?: true
    }
}
