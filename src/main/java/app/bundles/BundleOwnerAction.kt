package app.bundles

import app.events.BundleEvent

/**
 * Ignores the event's contents; any bundle event just calls owner.reloadIfNeeded().
 */
internal class BundleOwnerAction(
        private val owner: SubscriptionBundlesLoader
) : (BundleEvent) -> Unit {
    override fun invoke(p1: BundleEvent) = owner.reloadIfNeeded()
}
