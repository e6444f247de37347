/*
 * Passes catalog-update events to SubscriptionBundlesLoader.reloadIfNeeded for its owner.
 */
package app.bundles

class ServiceRefreshHandler(val owner: SubscriptionBundlesLoader) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		SubscriptionBundlesLoader.reloadIfNeeded(owner)
	}
}
