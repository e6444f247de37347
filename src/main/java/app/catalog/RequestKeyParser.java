// RequestKeyParser: reads the request key out of the ExternalAuth/GetRequestKey reply.
package app.catalog;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

/**
 * The reply is {"Key": "..."}; the key then stands for the exchange that follows.
 */
public final class RequestKeyParser implements Function<JsonElement, String> {

    public static final RequestKeyParser INSTANCE = new RequestKeyParser();

    @Override
    public String apply(final JsonElement json) {
        return json.getAsJsonObject().get("Key").getAsString();
    }
}
