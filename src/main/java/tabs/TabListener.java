package tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;

public final class TabListener implements Predicate, BiFunction, com.google.android.material.tabs.c_2.b_2 {
    /**
     * Must be a Function1 returning Boolean for test() or a Function2 for apply(). Otherwise the cast
     * throws.
     */
    public final Object listener;

    @Override
    public boolean test(Object obj) {
        return (Boolean) ((Function1) this.listener).invoke(obj);
    }

    @Override
    public Object apply(Object first, Object second) {
        return (Unit) ((Function2) this.listener).invoke(first, second);
    }

    public TabListener(Object listener) {
        this.listener = listener;
    }
}
