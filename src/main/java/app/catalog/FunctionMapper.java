/*
 * Adapts a Kotlin Function1 into a Mapper, where kind only chooses the type the result is cast to.
 */
package app.catalog;

import java.util.List;

import kotlin.jvm.functions.Function1;

import functions.Mapper;
import helpers.LambdaInvoker;
import io.reactivex.rxjava3.core.SingleSource;
import results.ResultState;

public final class FunctionMapper implements Mapper {
    public final int kind;
    public final Function1 function;

    public FunctionMapper(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch makes the same call. Kinds 0 and 1 expect a SingleSource, kind 2 a
        // ResultState, and kind 3 or any other value a List. A result of the wrong type fails with
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return (SingleSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (SingleSource) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 2:
                return (ResultState) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 3:
                return (List) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (List) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
