// Reads values out of JSON trees by dotted path ("UserFollowers.IsFollowing").
package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonHelpers {

    /** A JSON object its caller fills through {@code json}. */
    public static final class Builder {
        public final JsonObject json = new JsonObject();
    }

    /** The first of the keys the object has, as an object (servers spell some keys either way). */
    public static JsonObject getObject(JsonElement json, String... keys) {
        for (String key : keys) {
            if (json.getAsJsonObject().has(key)) {
                return json.getAsJsonObject().getAsJsonObject(key);
            }
        }
        return null;
    }

    /** The first of the keys the object has with a value, as a string; else fallback. */
    public static String getString(JsonElement json, String fallback, String... keys) {
        for (String key : keys) {
            JsonElement e = json.getAsJsonObject().get(key);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return fallback;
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

    /** The value at the path, or null when any step of it is missing or null. */
    private static JsonElement at(JsonElement json, String path) {
        JsonElement e = json;
        for (String key : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(key);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    /** The values at the path, or fallback when any step of it is missing or null. */
    public static int getInt(JsonElement json, String path, int fallback) {
        JsonElement e = at(json, path);
        return e != null ? e.getAsInt() : fallback;
    }

    public static String getString(JsonElement json, String path, String fallback) {
        JsonElement e = at(json, path);
        return e != null ? e.getAsString() : fallback;
    }

    /** Lower-cases the first letter of each top-level key, so keys sent either way ("Id", "id") read alike. */
    public static void normalize(JsonObject json) {
        for (String key : new java.util.ArrayList<>(json.keySet())) {
            String lower = key.isEmpty() ? key : Character.toLowerCase(key.charAt(0)) + key.substring(1);
            if (!lower.equals(key)) {
                json.add(lower, json.remove(key));
            }
        }
    }

    /** A JSON object filled by its caller through {@code object}. */
    public static final class ObjectBuilder {
        public final com.google.gson.JsonObject object = new com.google.gson.JsonObject();
    }
}
