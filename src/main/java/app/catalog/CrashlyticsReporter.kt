/*
 * Sends errors to the crash-recording component of the default FirebaseApp unless crash reporting
 * is disabled in settings. Failures while reporting are only logged.
 */
package app.catalog

import app.callbacks.ErrorHandler
import gj.AppConfiguration
import logging.ErrorLogger
import java.util.Objects
import com.google.firebase.FirebaseApp
import app.telemetry.CrashRecorder

class CrashlyticsReporter(val appConfiguration: AppConfiguration) : ErrorHandler {
    override fun handleError(e: Throwable) {
        try {
            if (!appConfiguration.settings.crashReportingDisabled) {
                val crashlytics = FirebaseApp.getInstance().get(CrashRecorder::class.java)
                // A missing component throws here, and the catch below logs it.
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
                crashlytics.recordException(e)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }
}
