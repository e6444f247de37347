package app.telemetry;

import androidx.annotation.NonNull;

import crash.BackgroundWorker;
import crash.CrashCore;
import crash.ExceptionRecordJob;
import crash.JobCallable;
import crash.ReportController;
import logging.ErrorLogger;

import java.util.Objects;

/** Instances of this class can log crashes and errors to Crashlytics. */
public final class CrashRecorder {

    public final CrashCore controller;

    public CrashRecorder(@NonNull final CrashCore core) {
        this.controller = core;
    }

    /**
     * Records a non-fatal exception on the background worker.
     *
     * @param exception The exception to be logged.
     */
    public final void recordException(@NonNull final Throwable exception) {
        // Null is ignored with a warning rather than thrown, despite the annotation.
        if (exception == null)
            ErrorLogger.warning("A null value was passed to recordException. Ignoring.", (Throwable)null);
        else {
            final ReportController mgr = this.controller.reportController;
            // Thread and time are captured before the hand-off, so the record reflects when and
            // where it was reported, not when the worker runs.
            final Thread inst = Thread.currentThread();
            Objects.requireNonNull(mgr);
            final long millis = System.currentTimeMillis();
            final BackgroundWorker worker = mgr.worker;
            final ExceptionRecordJob rnbl = new ExceptionRecordJob(mgr, millis, exception, inst);
            Objects.requireNonNull(worker);
            // Recording is asynchronous; this returns before the job runs.
            worker.submit(new JobCallable(rnbl));
        }
    }

}
