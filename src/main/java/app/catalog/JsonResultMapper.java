package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import functions.Consumer;
import functions.Function;
import homefeed.HomeFeedItem;
import json.JsonHelpers;

/**
 * Stateless function objects: maps JSON to a home feed item, or ignores an emitted value.
 */
public final class JsonResultMapper implements Function, Consumer {
    /**
     * Both constants are the same stateless class: use JSON_MAPPER as the function and
     * UNIT_CONSUMER as the consumer.
     */
    public static final JsonResultMapper JSON_MAPPER = new JsonResultMapper();
    public static final JsonResultMapper UNIT_CONSUMER = new JsonResultMapper();

    @Override
    public void accept(Object unused) {
        // The emitted value is not needed
    }

    @Override
    public Object apply(Object je) {
        // Throws if the element is not a JSON object.
        final JsonObject jsonObject = ((JsonElement) je).getAsJsonObject();
        JsonHelpers.normalize(jsonObject);
        return new HomeFeedItem(jsonObject);
    }
}
