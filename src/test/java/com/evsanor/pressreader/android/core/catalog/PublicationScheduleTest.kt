/*
 * Sets a schedule string on a publication and reads its frequency. A seven-day mask with every day
 * or with Monday to Friday means daily. A single day means weekly, and an irregular mask or null
 * gives no frequency. A period word after the mask overrides it, and "Fortnightly" alone means
 * bi-weekly.
 */
package com.evsanor.pressreader.android.core.catalog

import app.main.Frequency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicationScheduleTest {

    private fun frequencyOf(schedule: String?): Frequency? =
        Publication().apply { this.schedule = schedule }.frequency

    @Test
    fun weekdayMasksAndWordsGiveTheFrequency() {
        assertEquals(Frequency.Daily, frequencyOf("SMTWTFS"))
        assertEquals(Frequency.Daily, frequencyOf("-MTWTF-"))
        assertEquals(Frequency.Weekly, frequencyOf("-----F-"))
        assertNull(frequencyOf("-M-W-F-"))
        // A longer period after the mask wins over it.
        assertEquals(Frequency.Monthly, frequencyOf("-----F- monthly"))
        assertEquals(Frequency.BiWeekly, frequencyOf("Fortnightly"))
        assertNull(frequencyOf(null))
    }
}
