/*
 * Serves two roles: as an RxJava Function it ignores its input and returns a new, empty JsonArray,
 * while its other method casts the given container and builds a new object from four values
 * obtained from it. INSTANCE and ALT_INSTANCE are distinct objects with identical behaviour.
 */
package app.catalog;

import android.content.Context;

import com.google.gson.JsonArray;

public final class NetworkComponentFactory implements io.reactivex.rxjava3.functions.Function, xd.f_2 {
    public static final NetworkComponentFactory INSTANCE = new NetworkComponentFactory();
    public static final NetworkComponentFactory ALT_INSTANCE = new NetworkComponentFactory();

    @Override
    public Object a(xd.d_2 container) {
        xd.x restricted = (xd.x) container;
        return new ue.f_2(
                restricted.a(Context.class),
                restricted.a(td.d_2.class).d(),
                restricted.d(ue.g_2.class),
                restricted.b(gf.g_2.class)
        );
    }

    @Override
    public Object apply(Object t) {
        return new JsonArray();
    }
}
