/*
 * Adapts a Kotlin two-argument function to an RxJava BiFunction. It passes both values through and
 * casts the result to Pair, which throws on any other non-null type.
 */
package app.search2;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import io.reactivex.rxjava3.functions.BiFunction;

public final class PairMapper implements BiFunction {
    public final Function2 function;

    @Override
    public Object apply(Object first, Object second) {
        return (Pair) this.function.invoke(first, second);
    }

    public PairMapper(Function2 function) {
        this.function = function;
    }
}
