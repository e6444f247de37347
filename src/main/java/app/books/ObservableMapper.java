/*
 * Wraps a Kotlin Function1 as an RxJava Function that hands each item to the function and returns
 * the result as a SingleSource.
 */
package app.books;

import kotlin.jvm.functions.Function1;

public final class ObservableMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Invoked once per item; a result that is not a SingleSource throws ClassCastException.
     */
    public final Function1 function;
    public final int kind;

    public ObservableMapper(Function1 function, int type) {
        this.kind = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches cast the function result to io.reactivex.rxjava3.core.SingleSource, so kind has no effect.
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
            default:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
        }
    }
}
