/*
 * Nothing is sent when shouldSend is false. Otherwise call() wraps a SendReportsJob for the stored
 * core and settings in a TaskRunner and hands it to the core's executor. It returns null in both
 * cases.
 */
package app.telemetry;

import crash.CrashCore;
import crash.ExecutorHolder;
import crash.SendReportsJob;
import crash.TaskRunner;
import reporting.ReportSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Sends outstanding crash reports on the core's executor when sending is enabled.
 */
public final class SendReportsTask implements Callable {

    public final boolean shouldSend;

    public final CrashCore controller;

    public final ReportSettings reports;

    public SendReportsTask(final boolean shouldSend, final CrashCore core, final ReportSettings settings) {
        super();
        this.shouldSend = shouldSend;
        this.controller = core;
        this.reports = settings;
    }

    /**
     * Schedules the report sending job if sending is enabled.
     * @return null
     */
    @Override
    public final Object call() {
        if (this.shouldSend) {
            final CrashCore core = this.controller;
            final ReportSettings settings = this.reports;
            final Executor executor = core.executor;
            final SendReportsJob job = new SendReportsJob(core, settings);
            final ExecutorService sharedExecutor = ExecutorHolder.executor;
            final TaskCompletionSource source = new TaskCompletionSource<>();
            // Each job gets a fresh TaskCompletionSource, and core.executor decides which thread
            // the sending runs on.
            executor.execute(new TaskRunner(job, source));
        }
        return null;
    }

}
