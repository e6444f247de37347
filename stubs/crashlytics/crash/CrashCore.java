// Stand-in for Crashlytics' core (the SDK is not served): the report controller and the executor reports are sent on (the worker's own thread, so sending follows what was recorded before it).
package crash;

import java.util.concurrent.Executor;

public final class CrashCore {
    public final ReportController reportController = new ReportController();
    public final Executor executor = reportController.worker;
}
