// Stand-in for Crashlytics' non-fatal record job (the SDK is not served): adds the exception, its thread and time to the controller's pending reports.
package crash;

public final class ExceptionRecordJob implements Runnable {
    private final ReportController controller;
    private final long millis;
    private final Throwable exception;
    private final Thread thread;

    public ExceptionRecordJob(final ReportController controller, final long millis, final Throwable exception, final Thread thread) {
        this.controller = controller;
        this.millis = millis;
        this.exception = exception;
        this.thread = thread;
    }

    @Override
    public void run() {
        synchronized (controller.pending) {
            controller.pending.add(millis + " " + thread.getName() + " " + exception);
        }
    }
}
