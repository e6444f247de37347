// Provides the crash reporter to the object graph (di.AppComponentImpl).
package app.callbacks;

import app.catalog.CrashlyticsReporter;
import dagger.internal.Provider;
import gj.AppConfiguration;

/**
 * Each get call builds a new CrashlyticsReporter; this factory keeps no instance of its own.
 */
public final class CrashReporterFactory implements Provider<CrashlyticsReporter> {
    private final javax.inject.Provider<AppConfiguration> appConfiguration;

    public CrashReporterFactory(javax.inject.Provider<AppConfiguration> appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    @Override
    public CrashlyticsReporter get() {
        // The configuration is read from its provider on every get, so each reporter gets whatever
        // that provider hands out at that moment.
        return new CrashlyticsReporter(appConfiguration.get());
    }
}
