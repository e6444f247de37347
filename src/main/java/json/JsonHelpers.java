// Reads values out of JSON trees by dotted path ("UserFollowers.IsFollowing").
package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonHelpers {

    /** The first of the keys the object has, as an object (servers spell some keys either way). */
    public static JsonObject getObject(JsonElement json, String... keys) {
        for (String key : keys) {
            if (json.getAsJsonObject().has(key)) {
                return json.getAsJsonObject().getAsJsonObject(key);
            }
        }
        return null;
    }

    /** False when any step of the path is missing or null. */
    public static boolean getBoolean(JsonElement json, String path) {
        JsonElement e = json;
        for (String key : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return false;
            }
            e = e.getAsJsonObject().get(key);
        }
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
