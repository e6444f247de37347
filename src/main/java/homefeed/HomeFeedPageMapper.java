/*
 * Turns one home feed page response into an Observable of list item models and updates the feed's
 * paging tokens from the meta object. Items of type 1 without data are first filled by fetching
 * their articles and merging them with ArticleMerger; otherwise the page goes straight to
 * CacheWriteTask. In both cases HomeFeedItemsMapper builds the models. An empty page produces a
 * placeholder, preceded by a section header for some first-section types.
 */
package homefeed;

import app.inject.AppContext;
import app.items.PlaceholderModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import feeditems.SectionHeaderModel;
import feedparsing.FeedItemParser;

import java.util.ArrayList;
import java.util.HashSet;

import io.reactivex.rxjava3.functions.Function;

public final class HomeFeedPageMapper implements Function {
    public final TopNewsFeed homeFeed;
    public final int mode;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed homeFeed = this.homeFeed;
        int mode = this.mode;
        JsonElement jsonElement = (JsonElement) obj;
        homeFeed.region = null;
        JsonObject root = jsonElement.getAsJsonObject();
        JsonObject metaObj = root.getAsJsonObject("meta");
        // firstToken replaces newerToken when none is held or mode is -1. lastToken replaces
        // olderToken when none is held or mode is 1, and is also saved to user settings. Example:
        // in mode 1 with a newerToken already held, only olderToken changes.
        if ((homeFeed.newerToken == null || mode == -1) && metaObj.has("firstToken") && !metaObj.get("firstToken").isJsonNull()) {
            homeFeed.newerToken = metaObj.get("firstToken").getAsString();
        }
        if ((homeFeed.olderToken == null || mode == 1) && metaObj.has("lastToken") && !metaObj.get("lastToken").isJsonNull()) {
            homeFeed.olderToken = metaObj.get("lastToken").getAsString();
            AppContext.getInstance().getUserSettings().setHomeFeedToken(homeFeed.olderToken);
        }

        JsonArray items = root.getAsJsonArray("items");
        io.reactivex.rxjava3.core.Observable res;
        if (items.size() > 0) {
            // Ids of articles (type 1) that came without data.
            HashSet<String> ids = new HashSet<>();
            for (JsonElement item : items) {
                JsonObject itemObj = item.getAsJsonObject();
                String id = itemObj.get("id").getAsString();
                if (itemObj.get("type").getAsInt() == 1 && (((itemObj.get("data") == null) || itemObj.get("data").isJsonNull()))) {
                    ids.add(id);
                }
            }
            io.reactivex.rxjava3.core.Single obs;
            // With no ids to fetch, the page is cached directly. Otherwise the articles are
            // fetched, observed on the computation scheduler, and merged in before caching.
            if (ids.size() == 0) {
                obs = new io.reactivex.rxjava3.internal.operators.single.SingleFromCallable<>(new CacheWriteTask(homeFeed, items));
            } else {
                obs = new io.reactivex.rxjava3.internal.operators.single.SingleMap<>(homeFeed.fetchArticles(ids, new LatestByAllParams()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()), new ArticleMerger(homeFeed, items, mode));
            }

            res = new io.reactivex.rxjava3.internal.operators.single.SingleMap<>(obs, new HomeFeedItemsMapper(homeFeed, mode, new FeedItemParser())).toObservable();
        } else {
            // An empty page in mode 1 sets needsReload, just as ErrorFallbackMapper does on an
            // error.
            if (mode == 1) {
                homeFeed.needsReload = true;
            }
            ArrayList res0 = new ArrayList();
            HomeFeedSection fs = homeFeed.firstSection;
            // The header is added only for first-section types 7, 6, 4 and 0, and it always comes
            // before the placeholder.
            if (fs != null &&
                    (fs.type == 7 || fs.type == 6 || fs.type == 4 || fs.type == 0)) {
                res0.add(new SectionHeaderModel(fs));
            }
            res0.add(new PlaceholderModel());
            res = io.reactivex.rxjava3.core.Observable.just(res0);
        }
        return res;
    }

    public HomeFeedPageMapper(TopNewsFeed homeFeed, int mode) {
        this.homeFeed = homeFeed;
        this.mode = mode;
    }
}
