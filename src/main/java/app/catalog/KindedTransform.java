/*
 * Adapts a Kotlin Function1 to this code's Function interface. Both switch branches do the same
 * thing, invoking the wrapped function with the argument and returning its result.
 */
package app.catalog;

import functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * Forwards to a Kotlin function; the kind tells the call sites apart.
 */
public final class KindedTransform<T, R> implements Function<T, R> {
    public final Function1<T, R> transform;
    public final int kind;

    public KindedTransform(Function1<T, R> transform, int kind) {
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final R apply(T arg) {
        switch (kind) {
            case 0:
                return (R) transform.invoke(arg);
            default:
                return (R) transform.invoke(arg);
        }
    }
}
