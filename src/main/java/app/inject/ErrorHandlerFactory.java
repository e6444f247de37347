// Provides the error handler to the object graph (di.AppComponentImpl): errors go to the crash reporter.
package app.inject;

import app.catalog.CrashlyticsReporter;
import app.callbacks.ErrorHandler;

import dagger.internal.Provider;

public final class ErrorHandlerFactory implements Provider<ErrorHandler> {
    private final AppModule module;
    private final javax.inject.Provider<CrashlyticsReporter> crashReporter;

    public ErrorHandlerFactory(AppModule module, javax.inject.Provider<CrashlyticsReporter> crashReporter) {
        this.module = module;
        this.crashReporter = crashReporter;
    }

    @Override
    public ErrorHandler get() {
        return crashReporter.get();
    }
}
