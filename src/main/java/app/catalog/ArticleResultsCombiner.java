// Joins the pages of an article lookup (articles/GetItems, {"Articles": [...]} each) into one list of articles, in page order.
package app.catalog;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import articleparsing.ArticleParser;
import homefeed.ArticleListFeed;
import io.reactivex.rxjava3.functions.Function;
import model.Article;

/**
 * It has the Function<Object[], R> shape that RxJava's zip over many sources takes; every element
 * must be a JsonElement page.
 */
public final class ArticleResultsCombiner implements Function<Object[], List<Article>> {
    public final ArticleListFeed feed;
    public final int kind;

    public ArticleResultsCombiner(final ArticleListFeed feed, final int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public List<Article> apply(final Object[] pages) {
        // Pages are walked in array order, and each page's articles in their own order; pages of 2
        // and 3 articles give 5, with page one's first.
        final List<Article> articles = new ArrayList<>();
        for (final Object page : pages) {
            // Every page must be a JSON object that holds an "Articles" array; a page without one
            // ends the combine with an exception rather than being skipped.
            for (final JsonElement article : ((JsonElement) page).getAsJsonObject().getAsJsonArray("Articles")) {
                articles.add(ArticleParser.parse(article.getAsJsonObject()));
            }
        }
        return articles;
    }
}
