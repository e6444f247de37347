/*
 * Wraps a Kotlin Function1 as an RxJava Function, with an integer kind choosing the type that the
 * function's result is cast to before it is returned.
 */
package app.books;

import app.iap.access.IssueAccessStatus;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper implements io.reactivex.rxjava3.functions.Function {
    /**
     * Invoked once per apply call with the incoming item; apart from the cast, its result is
     * returned unchanged.
     */
    public final Function1 function;
    public final int kind;

    public FunctionMapper(Function1 function, int type) {
        this.kind = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 expects a io.reactivex.rxjava3.core.ObservableSource result, any other kind an IssueAccessStatus; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return (io.reactivex.rxjava3.core.ObservableSource) this.function.invoke(obj);
            default:
                return (IssueAccessStatus) this.function.invoke(obj);
        }
    }
}
