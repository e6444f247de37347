/*
 * Reruns owner.refresh when a ServiceChangedEvent carries an active service.
 */
package app.bundles

import app.events.ServiceChangedEvent

class ServiceEventHandler(val owner: SubscriptionBundlesLoader): (Any?) -> Unit {

	override fun invoke(p1: Any?) {
		if ((p1 as ServiceChangedEvent).service.isActive) {
			owner.refresh()
		}
	}
}
