/*
 * Forwards a bundle-pair resource to the loader's pairsSubject only while the loader's
 * currentService equals the captured service, dropping results for a replaced service.
 */
package app.bundles

import app.main.Resource
import com.evsanor.pressreader.android.core.Service

internal class ServiceBundleUpdater(
        private val owner: SubscriptionBundlesLoader,
        private val service: Service
) : (Resource<*>) -> Unit {
    override fun invoke(value: Resource<*>) {
        if (owner.currentService == service) {
            owner.pairsSubject.onNext(value as Resource<List<Pair<BundleRef, com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>>)
        }
    }
}
