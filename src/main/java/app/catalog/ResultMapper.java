/*
 * Adapts a Kotlin Function1 into a Mapper, with kind choosing the expected result type.
 */
package app.catalog;

import com.google.gson.JsonArray;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import java.util.List;

import kotlin.jvm.functions.Function1;

import functions.Mapper;
import helpers.LambdaInvoker;

public final class ResultMapper implements Mapper {
    public final int kind;
    public final Function1 function;

    public ResultMapper(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Every branch makes the same call. Kinds 0 and 1 expect a List and any other kind a
        // JsonArray, and a wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return (List) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            case 1:
                return (List) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
            default:
                Function1 function1 = this.function;
                return (JsonArray) LambdaInvoker.invoke(function1, "$tmp0", obj, "p0", obj);
        }
    }
}
