package homefeed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import zt.i_2;

public final class ListMapper implements i_2 {
    public final Function1 function;

    @Override
    public Object apply(Object obj) {
        // The function must return a List; otherwise ClassCastException is thrown.
        return (List) this.function.invoke(obj);
    }

    public ListMapper(Function1 function) {
        this.function = function;
    }
}
