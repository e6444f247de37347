/*
 * Adapts a Kotlin function to an RxJava Function whose result type is chosen by the kind fixed at
 * construction.
 */
package mapping;

import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Function;

public final class BookPagedResultMapper implements Function {
    public final int kind;
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // Kind 0 casts the result to BookPagedResult, and any other kind casts it to Unit. A
        // non-null result of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return (BookPagedResult) this.function.invoke(obj);
            default:
                return (Unit) this.function.invoke(obj);
        }
    }

    public BookPagedResultMapper(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
