/*
 * Hands an IllegalStateException to the app's error handler, then runs SendReportsTask over the
 * crash recorder's controller with fresh report settings. It waits until a report in settings.sent
 * ends with the exception's class and message.
 */
package app.telemetry

import app.inject.Injector
import app.main.MainActivity
import com.google.firebase.FirebaseApp
import di.AppComponentImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reporting.ReportSettings
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    @Test
    fun anErrorTheAppHandlesIsRecordedAndSentOnceSendingIsOn() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            (Injector.component as AppComponentImpl).errorHandlerProvider.get().handleError(IllegalStateException("feed parse failed"))
            val core = FirebaseApp.getInstance().get(CrashRecorder::class.java).controller
            val settings = ReportSettings()
            // call() runs the task on the test thread; the true argument is what the test name
            // calls sending being on.
            SendReportsTask(true, core, settings).call()
            waitFor { settings.sent.any { it.endsWith("java.lang.IllegalStateException: feed parse failed") } }
        }
    }
}
