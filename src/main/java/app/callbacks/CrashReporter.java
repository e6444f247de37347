// Reports failures the app catches; built by the object graph (di.AppComponentImpl).
package app.callbacks;

import gj.AppConfiguration;
import logging.ErrorLogger;

public final class CrashReporter {
    public final AppConfiguration appConfiguration;

    public CrashReporter(AppConfiguration appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    public void report(Throwable t) {
        ErrorLogger.error(t);
    }
}
