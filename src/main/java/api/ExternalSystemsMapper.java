// ExternalSystemsMapper: the account's outside systems from profile/ExternalSystems: {"name": linked, ...}.
package api;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.functions.Function;

public final class ExternalSystemsMapper implements Function<JsonElement, Map<?, ?>> {

    public static final ExternalSystemsMapper INSTANCE = new ExternalSystemsMapper();

    @Override
    public Map<?, ?> apply(JsonElement json) {
        final Map<String, Boolean> systems = new LinkedHashMap<>();
        // The JSON must be an object, or getAsJsonObject throws. Order is kept, so
        // {"a":true,"b":false} maps to {a=true, b=false}, and each value must be readable as a
        // boolean.
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            systems.put(entry.getKey(), entry.getValue().getAsBoolean());
        }
        return systems;
    }
}
