package app.search2;

import kotlin.jvm.functions.Function1;

import wt.y_2;

import zt.i_2;

public final class PublicationsMapper implements i_2 {
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // The function must return a y_2, or the cast throws.
        return (y_2) this.function.invoke(obj);
    }

    public PublicationsMapper(Function1 function) {
        this.function = function;
    }
}
