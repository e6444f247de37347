package tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zt.c_2;
import zt.j_2;

public final class TabListener implements j_2, c_2, com.google.android.material.tabs.c_2.b_2 {
    /**
     * Must be a Function1 returning Boolean for b() or a Function2 for c(). Otherwise the cast
     * throws.
     */
    public final Object listener;

    @Override
    public boolean b(Object obj) {
        return (Boolean) ((Function1) this.listener).invoke(obj);
    }

    @Override
    public Object c(Object first, Object second) {
        return (Unit) ((Function2) this.listener).invoke(first, second);
    }

    public TabListener(Object listener) {
        this.listener = listener;
    }
}
