/*
 * Adapts a Kotlin Function1 into a Mapper whose result must be a PublicationProfile.
 */
package app.catalog;

import kotlin.jvm.functions.Function1;

import functions.Mapper;
import helpers.LambdaInvoker;
import profiles.PublicationProfile;

public final class ResultAdapter implements Mapper {
    public final Function1 function;

    public ResultAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // The input is passed as both named arguments, and any other result type fails at the
        // cast.
        return (PublicationProfile) LambdaInvoker.invoke(this.function, "$tmp0", obj, "p0", obj);
    }
}
