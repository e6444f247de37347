// Provides the error handler to the object graph (di.AppComponentImpl): errors go to the crash reporter.
package app.inject;

import app.callbacks.CrashReporter;
import app.callbacks.ErrorHandler;

import dagger.internal.Provider;

public final class ErrorHandlerFactory implements Provider<ErrorHandler> {
    private final AppModule module;
    private final javax.inject.Provider<CrashReporter> crashReporter;

    public ErrorHandlerFactory(AppModule module, javax.inject.Provider<CrashReporter> crashReporter) {
        this.module = module;
        this.crashReporter = crashReporter;
    }

    @Override
    public ErrorHandler get() {
        return crashReporter.get()::report;
    }
}
