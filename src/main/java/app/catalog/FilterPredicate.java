/*
 * Adapts a Kotlin Function1 that returns Boolean into a Filter2 predicate.
 */
package app.catalog;

import kotlin.jvm.functions.Function1;

import functions.Filter2;
import helpers.LambdaInvoker;

public final class FilterPredicate implements Filter2 {
    public final Function1 function;

    public FilterPredicate(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        // The tested object is passed as both named arguments, and the Boolean result is unboxed.
        return ((Boolean) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj)).booleanValue();
    }
}
