/*
 * Adapts a Kotlin one-argument function to an RxJava Function. A non-null result that is not a
 * List makes the cast throw ClassCastException.
 */
package homefeed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Function;

public final class ListMapper implements Function {
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        return (List) this.function.invoke(obj);
    }

    public ListMapper(Function1 function) {
        this.function = function;
    }
}
