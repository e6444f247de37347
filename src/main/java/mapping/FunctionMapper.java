/*
 * Adapts a Kotlin function to an RxJava Function, with the kind fixed at construction choosing the
 * result's cast. A non-null result of the other type throws ClassCastException.
 */
package mapping;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.core.CompletableSource;

import io.reactivex.rxjava3.functions.Function;

public final class FunctionMapper implements Function {
    public final int kind;
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // Kind 0 casts the function's result to List. Any other kind casts it to CompletableSource.
        switch (kind) {
            case 0:
                return (List) this.function.invoke(obj);
            default:
                return (CompletableSource) this.function.invoke(obj);
        }
    }

    public FunctionMapper(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
