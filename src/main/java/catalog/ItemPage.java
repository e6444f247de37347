// ItemPage: one page of a service's article list: its articles and the token of the next page.
package catalog;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import model.Article;
import parsing.ArticleParser;

public class ItemPage {

    public Service service;

    public final List<Article> articles = new ArrayList<>();

    /** Null on the last page. */
    public String token;

    /** Reads the "Articles" array and the "Token" of a page reply. */
    public void load(final Service service, final JsonObject json) {
        this.service = service;
        articles.clear();
        if (json.has("Articles") && json.get("Articles").isJsonArray()) {
            for (final JsonElement e : json.getAsJsonArray("Articles")) {
                articles.add(ArticleParser.parse(e.getAsJsonObject()));
            }
        }
        token = json.has("Token") && !json.get("Token").isJsonNull() ? json.get("Token").getAsString() : null;
    }
}
