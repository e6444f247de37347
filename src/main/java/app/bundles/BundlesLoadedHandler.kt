package app.bundles

import app.main.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class BundlesLoadedHandler(val request: Resource<List<Bundle>>, val owner: SubscriptionBundlesLoader, val service: Service) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		p1 as List<Bundle>
		// Drops results from a superseded load: it acts only while bundlesSubject.value still equals
		// the Loading request it was created with.
		if (request == owner.bundlesSubject.value) {
			owner.bundlesSubject.onNext(Resource.Loading(p1))
			owner.loadBundleDetails(service, p1)
		}
	}
}
