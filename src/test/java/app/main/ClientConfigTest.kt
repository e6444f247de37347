/*
 * Checks that starting MainActivity publishes the current service's configuration through
 * SchedulerProvider. The expected configuration has base and radio URLs built for that service, a
 * page-view debounce of 1500, and no refresh still running.
 */
package app.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SchedulerProvider
import standin.StandInRule
import standin.await
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class ClientConfigTest {

    @get:Rule val standIn = StandInRule(standInService())

    @Test
    fun theStartPublishesTheCurrentServicesConfiguration() {
        // Another start in this process may have published one already (and the answer is cached).
        SchedulerProvider.updates.onNext(SchedulerProvider())
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val config = await { SchedulerProvider.get()?.takeIf { it.serviceId == 1L } }
            assertTrue(config.baseUrl.endsWith("/images/standin/"))
            assertTrue(config.radioUrl.endsWith("/radio/standinfm/"))
            assertEquals(1500, config.pageViewDebounceTimeout)
            assertFalse(SchedulerProvider.refreshing)
        }
    }
}
