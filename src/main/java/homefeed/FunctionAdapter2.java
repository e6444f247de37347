package homefeed;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to this interface. The function's result must be a io.reactivex.rxjava3.core.ObservableSource, or the cast throws
 * ClassCastException.
 */
public final class FunctionAdapter2 implements io.reactivex.rxjava3.functions.Function {
    public final Function1 transform;

    public FunctionAdapter2(Function1 function1) {
        this.transform = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (io.reactivex.rxjava3.core.ObservableSource) this.transform.invoke(obj);
    }
}
