// Stand-in for Crashlytics' report upload (the SDK and its server are not served): hands the pending reports to the settings' sent list.
package crash;

import reporting.ReportSettings;

public final class SendReportsJob implements Runnable {
    private final CrashCore core;
    private final ReportSettings settings;

    public SendReportsJob(final CrashCore core, final ReportSettings settings) {
        this.core = core;
        this.settings = settings;
    }

    @Override
    public void run() {
        final ReportController controller = core.reportController;
        synchronized (controller.pending) {
            settings.sent.addAll(controller.pending);
            controller.pending.clear();
        }
    }
}
