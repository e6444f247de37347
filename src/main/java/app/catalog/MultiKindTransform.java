/*
 * Adapts a Kotlin Function1 to this code's Function interface. All three branches, for kind 0,
 * kind 1 and any other kind, invoke the wrapped function with the argument and return its result.
 */
package app.catalog;

import functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * Forwards to a Kotlin function; the kind tells the call sites apart.
 */
public final class MultiKindTransform<T, R> implements Function<T, R> {
    public final Function1<T, R> transform;
    public final int kind;

    public MultiKindTransform(Function1<T, R> transform, int kind) {
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final R apply(T arg) {
        switch (kind) {
            case 0:
                return (R) transform.invoke(arg);
            case 1:
                return (R) transform.invoke(arg);
            default:
                return (R) transform.invoke(arg);
        }
    }
}
