/*
 * With the default activation number, the co-branding use case emits one failed Result. After the
 * service's activation number is set to A-2001, it yields the "Campus Library" title, and its
 * notification titles carry the sponsor line. single() fails unless each flow emits exactly one
 * value.
 */
package cobranding

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class CoBrandingTest {

    private val service = standInService()
    @get:Rule val standIn = StandInRule(service)

    @Test
    fun theCampusServiceHasItsCoBrandingAndTheDefaultServiceNone() {
        assertTrue(runBlocking { GetCoBrandingUseCases().execute().single() }.isFailure)
        service.activationNumber = "A-2001"
        assertEquals("Campus Library", runBlocking { GetCoBrandingUseCases().execute().single() }.getOrThrow().title)
        assertEquals("Sponsored by the Campus Library", runBlocking { GetCoBrandingUseCases().notificationTitles().single() }.getOrThrow().sponsorBy)
    }
}
