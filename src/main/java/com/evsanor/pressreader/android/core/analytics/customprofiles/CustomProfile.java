// CustomProfile: one analytics profile the server assigns to the user (id, name and its values).
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomProfile {

    public String id;

    public String name;

    public final Map<String, String> values = new LinkedHashMap<>();

    /** Reads a profile object: "id", "name" and a flat "values" object. */
    public static final class Parser {
        public static CustomProfile parse(final JsonElement json) {
            final JsonObject o = json.getAsJsonObject();
            final CustomProfile profile = new CustomProfile();
            profile.id = o.has("id") ? o.get("id").getAsString() : null;
            profile.name = o.has("name") ? o.get("name").getAsString() : null;
            if (o.has("values") && o.get("values").isJsonObject()) {
                for (final Map.Entry<String, JsonElement> e : o.getAsJsonObject("values").entrySet()) {
                    profile.values.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return profile;
        }
    }
}
