package app.bundles

import events.BundleEvent

/**
 * Ignores the event's contents; any bundle event just calls SubscriptionBundlesLoader.reloadIfNeeded(owner).
 */
internal class BundleOwnerAction(
        private val owner: SubscriptionBundlesLoader
) : (BundleEvent) -> Unit {
    override fun invoke(p1: BundleEvent) = SubscriptionBundlesLoader.reloadIfNeeded(owner)
}
