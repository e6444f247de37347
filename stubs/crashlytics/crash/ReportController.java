// Stand-in for Crashlytics' report controller (the SDK is not served): its background worker and the non-fatal reports recorded and not yet sent.
package crash;

import java.util.ArrayList;
import java.util.List;

public final class ReportController {
    public final BackgroundWorker worker = new BackgroundWorker();
    public final List<String> pending = new ArrayList<>();
}
