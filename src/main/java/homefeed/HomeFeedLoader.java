// Loads the home feed page by page ({"FeedItems": [...], "Token": "..."}): the token asks for the
// next page, and an empty page marks the feed's end.
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import feeditems.BaseListItemModel;
import feedparsing.FeedItemParser;
import io.reactivex.rxjava3.core.Single;

public class HomeFeedLoader {

    public boolean endReached;

    /** The token of the next page. */
    public String token;

    final FeedItemParser parser = new FeedItemParser();

    /** Each of the page's items as its row, in order; items the mapper cannot read are left out. */
    public Single<List<BaseListItemModel>> mapItems(JsonArray items, ItemMapper mapper) {
        return Single.fromCallable(() -> {
            List<BaseListItemModel> rows = new ArrayList<>();
            for (JsonElement item : items) {
                BaseListItemModel row = mapper.apply(item);
                if (row != null) rows.add(row);
            }
            return rows;
        });
    }

    /** One feed item to its row, as the loader's parser reads it. */
    public static final class ItemMapper {
        private final HomeFeedLoader loader;

        public ItemMapper(HomeFeedLoader loader) {
            this.loader = loader;
        }

        public BaseListItemModel apply(JsonElement item) {
            return loader.parser.parse(item.getAsJsonObject(), false);
        }
    }
}
