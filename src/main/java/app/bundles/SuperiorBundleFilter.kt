/*
 * Filters a subscription state's bundle list down to the bundles the paywall offers and publishes
 * it to the loader's subscriptionStateSubject while the captured service is current.
 */
package app.bundles

import app.main.Resource
import app.main.SubscriptionState
import app.main.isSuccess
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

internal class SuperiorBundleFilter(
        private val owner: SubscriptionBundlesLoader,
        private val service: Service
) : (Resource<Pair<SubscriptionState, List<Bundle>>>) -> Unit {
    override fun invoke(value: Resource<Pair<SubscriptionState, List<Bundle>>>) {
        val subscriptionState = value.data?.first
        val bundles = value.data?.second
        // Keeps bundles whose bundleId appears in subscriptionState.bundles, only on success with
        // shouldShowPaywall() true; otherwise an empty list, still wrapped via withData.
        val resource =
                if (value.isSuccess
                        && subscriptionState?.shouldShowPaywall() == true
                        && bundles != null) {
                    bundles.filter { bundle -> subscriptionState.bundles.any { it.bundleId == bundle.bundleId } }
                } else {
                    emptyList<Bundle>()
                }

        if (owner.currentService == service) {
            owner.subscriptionStateSubject.onNext(value.withData(resource))
        }
    }
}
