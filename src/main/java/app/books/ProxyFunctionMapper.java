/*
 * Wraps a Kotlin Function1 as an RxJava Function, passing each item to it and returning the result
 * cast to SingleSource.
 */
package app.books;

import kotlin.jvm.functions.Function1;

public final class ProxyFunctionMapper implements io.reactivex.rxjava3.functions.Function {
    public final Function1 function;
    public final int kind;

    public ProxyFunctionMapper(Function1 function, int type) {
        this.kind = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0, kind 1 and every other value take the same cast, so the result does not depend
        // on kind.
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
            case 1:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
            default:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
        }
    }
}
