/*
 * Pulls the "items" member out of a JSON object response.
 */
package app.catalog;

import com.google.gson.JsonElement;

import functions.Mapper;

public final class ItemsExtractor implements Mapper {
    public static final ItemsExtractor INSTANCE = new ItemsExtractor();

    @Override
    public final Object apply(Object obj) {
        // Gson returns null when "items" is absent, and getAsJsonObject throws if the input is not
        // an object.
        return ((JsonElement) obj).getAsJsonObject().get("items");
    }
}
