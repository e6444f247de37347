/*
 * Error fallback for Rx chains: it ignores the throwable and returns a new empty list, so the
 * chain emits empty data instead of failing.
 */
package app.search;

import java.util.ArrayList;

public final class EmptyListOnError implements io.reactivex.rxjava3.functions.Function {

    public static final EmptyListOnError INSTANCE = new EmptyListOnError();

    @Override
    public final Object apply(Object th) {
        return new ArrayList<>(0);
    }
}
