// FunctionAdapter: the app's RxJava 3 Function that hands each value to a Kotlin function.
package ng;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter<T, R> implements io.reactivex.rxjava3.functions.Function<T, R> {
    public final Function1<? super T, ? extends R> function;
    /** Only tells the call sites apart. */
    public final int kind;

    public FunctionAdapter(Function1<? super T, ? extends R> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public R apply(T value) {
        return function.invoke(value);
    }
}
