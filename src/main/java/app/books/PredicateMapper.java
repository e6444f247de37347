/*
 * Adapts a Kotlin Function1 to an RxJava Function whose result type, Boolean or SingleSource, is
 * chosen by the kind given at construction.
 */
package app.books;

import kotlin.jvm.functions.Function1;

public final class PredicateMapper implements io.reactivex.rxjava3.functions.Function {
    public final Function1 function;
    /**
     * Read on every apply call; any value other than 0 selects the SingleSource cast.
     */
    public final int kind;

    public PredicateMapper(Function1 function, int type) {
        this.kind = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 expects a Boolean from the function; any other kind expects a io.reactivex.rxjava3.core.SingleSource.
        switch (this.kind) {
            case 0:
                return (Boolean) this.function.invoke(obj);
            default:
                return (io.reactivex.rxjava3.core.SingleSource) this.function.invoke(obj);
        }
    }
}
