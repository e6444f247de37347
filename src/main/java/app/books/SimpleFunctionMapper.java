package app.books;

import kotlin.jvm.functions.Function1;

public final class SimpleFunctionMapper implements io.reactivex.rxjava3.functions.Function {
    public final Function1 function;

    public SimpleFunctionMapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // The function must return a io.reactivex.rxjava3.core.SingleSource, or the cast throws.
        return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
    }
}
