/*
 * Builds item models from a cached feed object holding items and relatedStories arrays. The items
 * are extracted lazily through FeedItemsExtractor and mapped by HomeFeedItemsMapper.
 * FavoriteMerger with kind 2 then combines them with the related stories.
 */
package homefeed;

import app.books.FavoriteMerger;
import feedparsing.FeedItemParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

public final class RelatedStoriesMerger implements Function {
    public final TopNewsFeed homeFeed;
    public final int mode;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed homeFeed = this.homeFeed;
        int mode = this.mode;
        JsonElement jsonElement = (JsonElement) obj;
        io.reactivex.rxjava3.core.Single items = io.reactivex.rxjava3.core.Single.fromCallable(new FeedItemsExtractor(homeFeed, jsonElement));
        // relatedStories is read when apply runs, while the items are read only when the returned
        // Single is subscribed.
        JsonArray relatedStories = jsonElement.getAsJsonObject()
                .get("relatedStories")
                .getAsJsonArray();
        FeedItemParser state = new FeedItemParser();
        return items
                .map(new HomeFeedItemsMapper(homeFeed, mode, state))
                .map(new FavoriteMerger(relatedStories, 2))
                .toObservable();
    }

    public RelatedStoriesMerger(TopNewsFeed homeFeed, int mode) {
        this.homeFeed = homeFeed;
        this.mode = mode;
    }
}
