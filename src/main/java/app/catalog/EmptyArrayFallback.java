/*
 * RxJava function that ignores its input and always returns a new, empty Gson JsonArray, shared
 * through INSTANCE.
 */
package app.catalog;

import com.google.gson.JsonArray;

public final class EmptyArrayFallback implements io.reactivex.rxjava3.functions.Function {

    public static final EmptyArrayFallback INSTANCE = new EmptyArrayFallback();

    @Override
    public final Object apply(Object arg) {
        return new JsonArray();
    }
}
