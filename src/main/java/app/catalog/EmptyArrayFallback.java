package app.catalog;

import com.google.gson.JsonArray;

public final class EmptyArrayFallback implements zt.i_2 {

    public static final EmptyArrayFallback INSTANCE = new EmptyArrayFallback();

    @Override
    public final Object apply(Object arg) {
        // Ignores the argument and returns a fresh empty array, so a caller may modify it.
        return new JsonArray();
    }
}
