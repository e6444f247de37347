/*
 * Turns a catalog fetch failure into a connection-error resource on catalogSubject, only while
 * catalogSubject still equals this handler's request.
 */
package app.bundles

import app.main.Resource
import app.util.toConnectionErrorResult

class CatalogErrorHandler(val owner: SubscriptionBundlesLoader, val request: Resource<List<BundleRef>>) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		p1 as Throwable
		if (owner.catalogSubject.value == request) {
			owner.catalogSubject.onNext(p1.toConnectionErrorResult(owner.context))
		}
	}
}
