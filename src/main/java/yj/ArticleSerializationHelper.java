// Reads an issue article from the server's JSON (the feed article's keys; see articleparsing.ArticleParser).
package yj;

import com.google.gson.JsonObject;

import articleparsing.ArticleParser;
import xj.Article;

public final class ArticleSerializationHelper {
    public static Article deserialize(JsonObject json) {
        return ArticleParser.parseInto(json, new Article());
    }
}
