/*
 * Runs DeliveryQueueTask on a DeliveryQueueService for two regions set on XmlRequest and checks
 * the host it finds. The paths and the region are set on XmlRequest itself rather than on an
 * instance, so each is set before its service and task are built.
 */
package app.catalog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class DeliveryQueueTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun discoveryFindsTheRegionsHostOnTheConfiguredServer() {
        XmlRequest.paths["europe"] = "eu"
        // Mars gets a path too, so the missing host below does not come from a missing entry here.
        XmlRequest.paths["mars"] = "mars"
        XmlRequest.region = "europe"
        val queue = DeliveryQueueService()
        DeliveryQueueTask(queue).run()
        assertEquals("dq-eu.standin.local", queue.host)
        // A region the server has no queue for leaves the host unknown.
        XmlRequest.region = "mars"
        val none = DeliveryQueueService()
        DeliveryQueueTask(none).run()
        assertNull(none.host)
    }
}
