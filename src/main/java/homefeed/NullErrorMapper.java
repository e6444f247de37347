/*
 * Maps any input to the shared JsonNull.INSTANCE and ignores the value, so one stateless instance
 * serves all callers.
 */
package homefeed;

import com.google.gson.JsonNull;

import io.reactivex.rxjava3.functions.Function;

public final class NullErrorMapper implements Function {
    public static final NullErrorMapper instance = new NullErrorMapper();

    @Override
    public Object apply(Object obj) {
        return JsonNull.INSTANCE;
    }
}
