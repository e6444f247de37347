/*
 * Fills article placeholders in a home feed page with separately loaded articles, then saves the
 * page to the feed's cache. The input is the JSON from the article fetch; its Articles array is
 * indexed by Id. Every feed item of type 1 with missing or null data gets the matching article.
 * The feed array is modified in place and returned.
 */
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

import io.reactivex.rxjava3.functions.Function;

public final class ArticleMerger implements Function {
    public final TopNewsFeed homeFeed;
    public final JsonArray articles;
    public final int page;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed topNewsFeed = this.homeFeed;
        JsonArray jsonArray = this.articles;
        int paginationMode = this.page;
        JsonElement jsonElement = (JsonElement) obj;
        // If the response has no Articles array, or that array is empty, nothing is merged. The
        // page is still cached and returned as it was.
        JsonElement articlesElement = jsonElement.getAsJsonObject().get("Articles");
        if (articlesElement.isJsonArray()) {
            JsonArray loadedArticles = articlesElement.getAsJsonArray();
            if (loadedArticles.size() > 0) {
                HashMap map = new HashMap<>(loadedArticles.size());
                for (JsonElement article : loadedArticles) {
                    // With duplicate ids, the last article wins, because a later put replaces an
                    // earlier one.
                    map.put(article.getAsJsonObject().get("Id").getAsString(), article);
                }
                // Items of type 1 without data get the loaded article with the same id.
                for (JsonElement item : jsonArray) {
                    JsonObject itemObject = item.getAsJsonObject();
                    String id = itemObject.get("id").getAsString();
                    int type = itemObject.get("type").getAsInt();
                    JsonElement data = itemObject.get("data");
                    // Example: an item {id:"a", type:1, data:null} gets the Articles entry whose
                    // Id is "a" as its data. An item whose id is absent from the response keeps
                    // null data.
                    if (type == 1 && (data == null || data.isJsonNull()) && map.containsKey(id)) {
                        itemObject.add("data", (JsonElement) map.get(id));
                    }
                }
            }
        }
        // Caching runs after the merge, so the stored page already holds the filled-in data.
        topNewsFeed.saveToCache(jsonArray, paginationMode, 0);
        return jsonArray;
    }

    public ArticleMerger(TopNewsFeed homeFeed, JsonArray articles, int page) {
        this.homeFeed = homeFeed;
        this.articles = articles;
        this.page = page;
    }
}
