// Reads an article from the server's JSON (Id, CID, Title, Summary, PublicationName, Date, Images[{Id, Width, Height}]).
package articleparsing;

import model.Article;
import articles.ArticleItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Has only static methods and keeps no state, so parsing needs no instance.
 */
public final class ArticleParser {
    public static Article parse(JsonObject json) {
        return parseInto(json, new Article());
    }

    /** Fills the given article (or a subclass of it) from the JSON. */
    public static <T extends Article> T parseInto(JsonObject json, T article) {
        // A key that is missing or JSON null becomes a null field. Date is kept as the string the
        // server sent.
        article.id = string(json, "Id");
        article.publicationId = string(json, "CID");
        article.title = string(json, "Title");
        article.summary = string(json, "Summary");
        article.publicationName = string(json, "PublicationName");
        article.date = string(json, "Date");
        article.section = string(json, "Section");
        // A missing SimilarCount gives 0. A value that is not a number makes getAsInt throw.
        article.similarCount = json.has("SimilarCount") ? json.get("SimilarCount").getAsInt() : 0;
        // An absent or non-array Images value is ignored. Images are appended to the article's
        // existing list, so parsing into an already filled article adds to its images. Each
        // element must be an object, or getAsJsonObject throws.
        JsonElement images = json.get("Images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement e : images.getAsJsonArray()) {
                JsonObject image = e.getAsJsonObject();
                ArticleItem item = new ArticleItem();
                item.id = string(image, "Id");
                item.width = image.has("Width") ? image.get("Width").getAsInt() : 0;
                item.height = image.has("Height") ? image.get("Height").getAsInt() : 0;
                article.images.add(item);
            }
        }
        return article;
    }

    /**
     * A number comes back as its text, so 42 gives "42". An object or array value makes
     * getAsString throw.
     */
    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
