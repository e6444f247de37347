// DefaultCallbacks: RxJava 3's default error consumer (Functions.ERROR_CONSUMER) under the name the app's callers use.
package defaults;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class DefaultCallbacks {
    public interface ErrorConsumer extends Consumer<Throwable> {
    }

    public static final ErrorConsumer ERROR_CONSUMER = Functions.ERROR_CONSUMER::accept;
}
