// Stand-in for Crashlytics' background worker (the SDK is not served): runs submitted jobs one at a time, in order.
package crash;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BackgroundWorker implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public <T> Future<T> submit(final Callable<T> callable) {
        return executor.submit(callable);
    }

    @Override
    public void execute(final Runnable job) {
        executor.execute(job);
    }
}
