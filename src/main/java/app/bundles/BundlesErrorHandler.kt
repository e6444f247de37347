/*
 * Publishes a bundle-load failure on the owner's bundlesSubject as a connection-error resource,
 * but only while the subject still equals the request this handler was built for.
 */
package app.bundles

import app.main.Resource
import app.util.toConnectionErrorResult
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class BundlesErrorHandler(val request: Resource<List<Bundle>>, val owner: SubscriptionBundlesLoader) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		p1 as Throwable
		if (request == owner.bundlesSubject.value) {
			owner.bundlesSubject.onNext(p1.toConnectionErrorResult(owner.context))
		}
	}
}
