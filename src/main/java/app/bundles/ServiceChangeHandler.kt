package app.bundles

import app.main.Resource

/**
 * Resets catalogSubject to Empty so that owner.refresh refetches the catalog. Does nothing while
 * no service is set.
 */
class ServiceChangeHandler(val owner: SubscriptionBundlesLoader) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		if (owner.currentService != null) {
			owner.catalogSubject.onNext(Resource.Empty())
			owner.refresh()
		}
	}
}
