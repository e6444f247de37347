// Retries a failed request a given number of times, waiting the given milliseconds before each retry.
package retry;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final long delayMillis;
    /**
     * This counts errors for the life of this instance and is not reset anywhere here.
     */
    private int retries;

    public RetryWithDelay(final int maxRetries, final long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(final Flowable<Throwable> errors) {
        // Each error raises the count. Within maxRetries, a timer fires after delayMillis, which a
        // retryWhen handler treats as "resubscribe". Past it, the error ends the stream: with
        // maxRetries 2, the third error passes through.
        return errors.flatMap(error -> ++retries <= maxRetries
                ? Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Flowable.error(error));
    }
}
