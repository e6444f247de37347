/*
 * Checks SubscriptionState's paywall, title and day-count rules. The bundles end one day ahead of
 * or behind now and are built by a helper that sets only the trial flag, end time and product.
 */
package app.main

import app.bundles.BundleStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class SubscriptionStateTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private val day = 24L * 3600 * 1000

    private fun bundle(trial: Boolean, end: Long, product: String) =
        BundleStatus(null, trial, end, "b1", product, null, 0L, 0L, null, null, emptyList())

    @Test
    fun paywallFollowsAccountTypeTrialBundlesAndTheirEnd() {
        val now = System.currentTimeMillis()
        // With account type 1 and a trial bundle still running, no paywall is required, yet
        // shouldShowPaywall is true. Once the bundle has ended, both results flip.
        val state = SubscriptionState().apply { accountType = 1; bundles.add(bundle(true, now + day, "p1")) }
        assertFalse(state.isPaywallRequired())
        assertTrue(state.shouldShowPaywall())

        state.bundles[0] = bundle(true, now - day, "p1")
        assertTrue(state.isPaywallRequired())
        assertFalse(state.shouldShowPaywall())

        state.accountType = 0
        state.bundles[0] = bundle(true, now + day, "p1")
        assertTrue(state.isPaywallRequired())
        assertFalse(state.shouldShowPaywall())
    }

    @Test
    fun anActiveTrialWithoutBundlesExpiresByDateOrDaysLeft() {
        val state = SubscriptionState().apply { trialActive = true; trialDaysLeft = 3; trialEndDate = Date(System.currentTimeMillis() + 3 * day) }
        assertFalse(state.isPaywallRequired())
        state.trialEndDate = Date(System.currentTimeMillis() - 1000)
        assertTrue(state.isPaywallRequired())
        state.trialEndDate = null
        state.trialDaysLeft = 0
        assertTrue(state.isPaywallRequired())
    }

    @Test
    fun titlesAndDaysCountOnlyWhatIsStillAhead() {
        val now = System.currentTimeMillis()
        val state = SubscriptionState().apply {
            bundles.add(bundle(false, now + day, "live"))
            bundles.add(bundle(false, now - day, "ended"))
        }
        assertTrue(state.containsTitle("live"))
        assertFalse(state.containsTitle("ended"))
        // Both results fit rounding up to whole days: 5 hours ahead gives 1, and 30 hours back
        // (−1.25 days) gives −1. A null date gives 0.
        assertEquals(1L, state.daysUntil(Date(now + 5 * 3600 * 1000)))
        assertEquals(-1L, state.daysUntil(Date(now - 30 * 3600 * 1000)))
        assertEquals(0L, state.daysUntil(null))
    }
}
