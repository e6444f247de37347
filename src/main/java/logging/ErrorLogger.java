// ErrorLogger: the app's logger, logging through Timber. Every ErrorLogger or Logger name in the
// tree points here.
package logging;

import timber.log.Timber;

public final class ErrorLogger {
    /**
     * Sets the tag of the next log call made on this thread.
     */
    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message) {
        Timber.e(message);
    }

    public static void error(String message, Throwable t) {
        Timber.e(t, message);
    }

    public static void warning(String message, Throwable t) {
        Timber.w(t, message);
    }
}
