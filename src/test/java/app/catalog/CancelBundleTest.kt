/*
 * Records a purchase on the StandInRule server. Then checks that ProductCancelTask removes it from
 * fetchActiveUserBundles, and that cancelling an id not held throws and leaves the list as it was.
 */
package app.catalog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CancelBundleTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun aCancelledBundleIsNoLongerAmongTheActiveOnes() {
        val held = standIn.server.bundles.recordPurchase("A-1001", "standin", "102")
        assertEquals(listOf(held), fetchActiveUserBundles(service).blockingGet().map { it.userBundleId })
        // held + 1 is an id the user does not hold, so the run throws.
        assertNotNull(runCatching { ProductCancelTask(held + 1, service).run() }.exceptionOrNull())
        // The failed cancel left the one held bundle in place.
        assertEquals(1, fetchActiveUserBundles(service).blockingGet().size)
        ProductCancelTask(held, service).run()
        assertEquals(emptyList<Int>(), fetchActiveUserBundles(service).blockingGet().map { it.userBundleId })
    }
}
