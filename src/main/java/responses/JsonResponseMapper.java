// Maps a category-feed page ({"items": [...]}) to its rows and moves the feed's offset past the page.
package responses;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import feeditems.BaseListItemModel;
import feedparsing.FeedItemParser;
import homefeed.CategoryFeed;
import io.reactivex.rxjava3.core.Single;
import timber.log.Timber;

public final class JsonResponseMapper implements io.reactivex.rxjava3.functions.Function {
    public final CategoryFeed feed;
    public final int kind;

    public JsonResponseMapper(CategoryFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        FeedItemParser parser = new FeedItemParser();
        List<BaseListItemModel> items = new ArrayList<>();
        int count = 0;
        for (JsonElement element : ((JsonElement) obj).getAsJsonObject().getAsJsonArray("items")) {
            count++;
            try {
                items.add(parser.parse((JsonObject) element, false));
            } catch (Exception e) {
                // An item the app does not know is skipped; it still counts for the server's offset.
                Timber.w(e);
            }
        }
        feed.offset += count;
        return Single.just(items);
    }
}
