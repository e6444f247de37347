// Turns one home-feed item ({type, id, data}) into its list row: type 1 is an article.
package feedparsing;

import articleparsing.ArticleParser;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;

import com.google.gson.JsonObject;

public class FeedItemParser {
    public BaseListItemModel parse(JsonObject json, boolean cached) {
        int type = json.get("type").getAsInt();
        if (type == 1) {
            return new ArticleModel(ArticleParser.parse(json.getAsJsonObject("data")));
        }
        throw new IllegalArgumentException("Unknown feed item type " + type);
    }
}
