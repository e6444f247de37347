/*
 * Loads subscription bundles through SubscriptionBundlesLoader and reads its three subjects: the
 * bundles on sale, the bundle pairs and the paywall subscription state. A purchase of bundle 102
 * is recorded on the StandInRule server before launch, so the user holds exactly one bundle.
 */
package app.bundles

import app.books.ServiceLoadingCache
import app.inject.AppContext
import app.main.MainActivity
import app.main.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class SubscriptionBundlesTest {

    @get:Rule val standIn = StandInRule(standInService())
    private val server get() = standIn.server

    @Test
    fun bundlesOnSaleAreListedAndThePaywallFilterPassesNoneWithoutPremium() {
        server.bundles.recordPurchase("A-1001", "standin", "102")
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // No load method is called: each subject below is polled until it holds a Success.
            val loader = SubscriptionBundlesLoader(activity, ServiceLoadingCache(activity, AppContext.get().serviceManager))

            val bundles = await { (loader.bundlesSubject.value as? Resource.Success)?.data }
            assertEquals(listOf("101", "102"), bundles.map { it.bundleId })
            assertTrue(bundles[1].isFeatured && bundles[1].supportsCids("ev02"))
            // Only the held bundle 102 appears as the second element of the pairs.
            assertEquals(listOf("102"), await { (loader.pairsSubject.value as? Resource.Success)?.data }.map { it.second.bundleId })
            // the user holds bundle 102, yet no premium account: the paywall filter lets nothing through
            assertEquals(emptyList<Any>(), await { (loader.subscriptionStateSubject.value as? Resource.Success)?.data })
        }
    }
}
