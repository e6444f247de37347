/*
 * Publishes fetched bundle refs as Success on catalogSubject, only while it still equals the
 * Loading request.
 */
package app.bundles

import app.main.Resource

class CatalogListHandler(val owner: SubscriptionBundlesLoader, val request: Resource<List<BundleRef>>) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		p1 as List<BundleRef>
		if (owner.catalogSubject.value == request) {
			owner.catalogSubject.onNext(Resource.Success(p1, false))
		}
	}
}
