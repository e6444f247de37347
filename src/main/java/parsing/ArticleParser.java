// Reads an article from the back end's JSON (v1/articles/{id}) into a model.Article.
package parsing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Article;
import model.ArticleItem;

public final class ArticleParser {

    /**
     * Absent or JSON-null strings become null, absent counts become 0 and absent or non-array
     * lists stay empty; similar articles are read recursively by this same method.
     */
    public static Article parse(JsonObject json) {
        Article article = new Article();
        article.id = string(json, "Id");
        article.publicationId = string(json, "CID");
        article.title = string(json, "Title");
        article.subtitle = string(json, "Subtitle");
        article.byline = string(json, "Byline");
        article.summary = string(json, "Summary");
        article.section = string(json, "Section");
        article.shareUrl = string(json, "ShareUrl");
        article.language = string(json, "Language");
        // has() is also true for an explicit JSON null, so a key that is present must hold a
        // number.
        article.wordCount = json.has("WordCount") ? json.get("WordCount").getAsInt() : 0;
        article.pageNumber = json.has("Page") ? json.get("Page").getAsInt() : 0;
        article.keywords = strings(json, "Keywords");
        article.tags = strings(json, "Tags");
        // Image ids become articles.ArticleItem objects with only their string id set, a different
        // type from the model.ArticleItem used for Items below.
        for (String id : strings(json, "Images")) {
            articles.ArticleItem image = new articles.ArticleItem();
            image.id = id;
            article.images.add(image);
        }
        article.authors = strings(json, "Authors");
        String date = string(json, "PublishDate");
        if (date != null) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
            // the pattern has whole seconds and a literal Z, so fractional seconds or a numeric
            // offset fail to parse.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // The literal Z in the pattern does not set a zone, so UTC is set here; without it the
            // device's zone would be used.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                article.publishDate = format.parse(date);
            } catch (ParseException e) {
                // An unparseable date leaves publishDate null, the same as a missing one.
                article.publishDate = null;
            }
        }
        if (json.has("Items")) {
            for (JsonElement e : json.getAsJsonArray("Items")) {
                JsonObject o = e.getAsJsonObject();
                ArticleItem item = new ArticleItem();
                // Each item must carry a numeric Id; a missing one makes get() return null and the
                // call throw.
                item.id = o.get("Id").getAsInt();
                item.title = string(o, "Title");
                item.text = string(o, "Text");
                item.imageId = string(o, "ImageId");
                article.items.add(item);
            }
        }
        // Each similar article gets the same defaults as the top one, and nesting goes as deep as
        // the JSON does.
        if (json.has("SimilarArticles")) {
            for (JsonElement e : json.getAsJsonArray("SimilarArticles")) {
                article.similarArticles.add(parse(e.getAsJsonObject()));
            }
        }
        return article;
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        // getAsString returns a number or boolean in text form, so fields such as Id are read
        // whatever their JSON type.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject json, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = json.get(key);
        // Any value that is not an array gives an empty list, so callers never get null.
        if (e != null && e.isJsonArray()) {
            for (JsonElement s : (JsonArray) e) {
                list.add(s.getAsString());
            }
        }
        return list;
    }
}
