/*
 * Pulls the items array out of a cached feed object like the one CacheReader builds. Before
 * returning, it sets cachedOnly so the feed is marked as showing cached data only.
 */
package homefeed;

import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

public final class FeedItemsExtractor implements Callable {
    public final TopNewsFeed homeFeed;
    public final JsonElement element;

    @Override
    public Object call() {
        TopNewsFeed feed = this.homeFeed;
        JsonElement itemsContainer = this.element;
        feed.cachedOnly = true;
        return itemsContainer.getAsJsonObject().get("items").getAsJsonArray();
    }

    public FeedItemsExtractor(TopNewsFeed homeFeed, JsonElement element) {
        this.homeFeed = homeFeed;
        this.element = element;
    }
}
