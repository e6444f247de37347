package app.search2;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import zt.c_2;

public final class PairMapper implements c_2 {
    public final Function2 function;

    @Override
    public Object c(Object first, Object second) {
        // The function must return a Pair, or the cast throws.
        return (Pair) this.function.invoke(first, second);
    }

    public PairMapper(Function2 function) {
        this.function = function;
    }
}
