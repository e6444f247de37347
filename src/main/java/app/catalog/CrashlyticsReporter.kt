package app.catalog

import app.config.AppConfiguration
import logging.ErrorLogger
import java.util.Objects
import td.d_2
import app.telemetry.f_2

class CrashlyticsReporter(val appConfiguration: AppConfiguration) : ErrorHandler {
    override fun handleError(e: Throwable) {
        // Any failure while reporting, including a missing Crashlytics component, is logged
        // instead of thrown, so handling an error never throws.
        try {
            if (!appConfiguration.settings.crashReportingDisabled) {
                val crashlytics = d_2.c().b(f_2::class.java)
                Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.")
                crashlytics.a(e)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }
}
