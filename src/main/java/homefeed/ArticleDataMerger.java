/*
 * Fills in missing "Data" on the feed items in the held JsonArray, using an "Articles" array from
 * a response and matching by id. The cache write and the emitted value both use that same array,
 * which has been changed in place.
 */
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;

public final class ArticleDataMerger implements io.reactivex.rxjava3.functions.Function {
    public final DeviceList feed;
    public final JsonArray items;

    public ArticleDataMerger(DeviceList deviceList, JsonArray jsonArray) {
        this.feed = deviceList;
        this.items = jsonArray;
    }

    @Override
    public final Object apply(Object obj) {
        DeviceList deviceList = this.feed;
        JsonArray jsonArray = this.items;
        JsonElement jsonElement = (JsonElement) obj;
        JsonElement articlesJson = jsonElement.getAsJsonObject().get("Articles");
        if (articlesJson.isJsonArray()) {
            JsonArray asJsonArray = articlesJson.getAsJsonArray();
            if (asJsonArray.size() > 0) {
                // Indexes the response articles by their "Id" string; when an id repeats, the
                // later element replaces the earlier one.
                HashMap hashMap = new HashMap(asJsonArray.size());
                Iterator<JsonElement> it = asJsonArray.iterator();
                while (it.hasNext()) {
                    JsonElement next = it.next();
                    hashMap.put(next.getAsJsonObject().get("Id").getAsString(), next);
                }
                // Fill in missing article data for items of type 1
                Iterator<JsonElement> itemIterator = jsonArray.iterator();
                while (itemIterator.hasNext()) {
                    JsonObject asJsonObject = itemIterator.next().getAsJsonObject();
                    // Items may use capitalized or lower-case keys; "Id" and "Type" win when both
                    // spellings are present.
                    String asString = asJsonObject.get(asJsonObject.has("Id") ? "Id" : "id").getAsString();
                    String str = "Type";
                    if (!asJsonObject.has(str)) {
                        str = "type";
                    }
                    // Only type 1 items whose Data is absent or JSON null are filled; items that
                    // already have Data, and ids missing from the response, are left as they are.
                    if (asJsonObject.get(str).getAsInt() == 1 && ((!asJsonObject.has("Data") || asJsonObject.get("Data").isJsonNull()) && hashMap.containsKey(asString))) {
                        asJsonObject.add("Data", (JsonElement) hashMap.get(asString));
                    }
                }
            }
        }
        // Runs even when nothing was merged or the response had no articles; a TopNewsFeed treats
        // direction 1 and cache type 0 as appending to homefeed_cache.
        deviceList.saveToCache(jsonArray, 1, 0);
        return jsonArray;
    }
}
