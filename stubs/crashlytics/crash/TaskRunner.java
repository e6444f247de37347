// Stand-in for Crashlytics' task runner (the SDK is not served): runs a job and completes the task source with its outcome.
package crash;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRunner implements Runnable {
    private final Runnable job;
    private final TaskCompletionSource<Void> source;

    public TaskRunner(final Runnable job, final TaskCompletionSource<Void> source) {
        this.job = job;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            job.run();
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
