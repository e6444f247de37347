package app.telemetry

import crash.CrashCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.ReportSettings
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    @Test
    fun aRecordedExceptionIsSentWithTheNextReports() {
        val core = CrashCore()
        CrashRecorder(core).recordException(IllegalStateException("feed parse failed"))
        val settings = ReportSettings()
        SendReportsTask(false, core, settings).call()
        SendReportsTask(true, core, settings).call()
        waitFor { settings.sent.isNotEmpty() }
        assertEquals(1, settings.sent.size)
        assertTrue(settings.sent[0].endsWith("java.lang.IllegalStateException: feed parse failed"))
    }
}
