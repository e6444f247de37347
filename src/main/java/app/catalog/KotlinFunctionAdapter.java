/*
 * Lets a Kotlin one-argument function act as an RxJava Function, casting its result to
 * ObservableSource when kind is 0 and to SingleSource for any other kind, so a mismatched result
 * throws ClassCastException in apply.
 */
package app.catalog;

import kotlin.jvm.functions.Function1;

public final class KotlinFunctionAdapter implements io.reactivex.rxjava3.functions.Function {
    public final Function1 function;
    public final int kind;


    public KotlinFunctionAdapter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object p) {
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.ObservableSource) this.function.invoke(p);
            default:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(p);
        }
    }
}
