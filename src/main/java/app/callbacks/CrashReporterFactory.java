// Provides the crash reporter to the object graph (di.AppComponentImpl).
package app.callbacks;

import dagger.internal.Provider;
import gj.AppConfiguration;

public final class CrashReporterFactory implements Provider<CrashReporter> {
    private final javax.inject.Provider<AppConfiguration> appConfiguration;

    public CrashReporterFactory(javax.inject.Provider<AppConfiguration> appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    @Override
    public CrashReporter get() {
        return new CrashReporter(appConfiguration.get());
    }
}
