// Stand-in for Crashlytics' job wrapper (the SDK is not served): runs a job as a Callable for the background worker.
package crash;

import java.util.concurrent.Callable;

public final class JobCallable implements Callable<Void> {
    private final Runnable job;

    public JobCallable(final Runnable job) {
        this.job = job;
    }

    @Override
    public Void call() {
        job.run();
        return null;
    }
}
