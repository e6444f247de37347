package app.books;

import kotlin.jvm.functions.Function1;

public final class TransformMapper implements zt.i_2 {
    public final Function1 function;
    public final int kind;

    public TransformMapper(Function1 function, int type) {
        this.kind = type;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches cast the function result to wt.y_2, so kind has no effect.
        switch (this.kind) {
            case 0:
                return (wt.y_2) this.function.invoke(obj);
            default:
                return (wt.y_2) this.function.invoke(obj);
        }
    }
}
