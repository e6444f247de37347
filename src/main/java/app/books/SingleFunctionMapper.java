package app.books;

import kotlin.jvm.functions.Function1;

public final class SingleFunctionMapper implements zt.i_2 {
    public final Function1 function;

    public SingleFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // The function must return a wt.y_2, or the cast throws.
        return (wt.y_2) this.function.invoke(obj);
    }
}
