/*
 * When a ReloadEvent names the current service, forgets that service, disposes both combined
 * subscriptions and every pending load, and resets all four subjects to Empty. Events for other
 * services are ignored.
 */
package app.bundles

import app.main.Resource
import events.ReloadEvent

class ServiceDetachHandler(val owner: SubscriptionBundlesLoader) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		val event = p1 as ReloadEvent
		if (owner.currentService == event.service) {
			// With currentService null, the next refresh treats any service as changed and reloads
			// everything.
			owner.currentService = null
			owner.serviceDisposable?.dispose()
			owner.serviceDisposable = null
			owner.bundlesDisposable?.dispose()
			owner.bundlesDisposable = null
			owner.disposables.clear()
			owner.bundlesSubject.onNext(Resource.Empty())
			owner.catalogSubject.onNext(Resource.Empty())
			owner.subscriptionStateSubject.onNext(Resource.Empty())
			owner.pairsSubject.onNext(Resource.Empty())
		}
	}
}
