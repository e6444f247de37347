// What a service grants its user (v1/services/profile).
package app.catalog;

import com.google.gson.JsonObject;

public class ServiceProfile {
    public final boolean hasTranslationAccess;

    public ServiceProfile(JsonObject json) {
        hasTranslationAccess = json.has("TranslationAccess") && json.get("TranslationAccess").getAsBoolean();
    }
}
