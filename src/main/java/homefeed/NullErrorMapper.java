package homefeed;

import com.google.gson.JsonNull;

import zt.i_2;

public final class NullErrorMapper implements i_2 {
    public static final NullErrorMapper instance = new NullErrorMapper();

    @Override
    public Object apply(Object obj) {
        // Any input, including an error, maps to JsonNull.INSTANCE and never to null.
        return JsonNull.INSTANCE;
    }
}
