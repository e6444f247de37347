// Makes a fixed selection's articles the feed's articles and its rows, one article row each.
package app.catalog;

import java.util.ArrayList;
import java.util.List;

import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import homefeed.ArticleListFeed;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import model.Article;

/**
 * As a function returning an ObservableSource, it fits flatMap: each finished list of articles
 * becomes exactly one emitted list of rows, and the feed's contents are replaced.
 */
public final class ArticleListMapper implements Function<List<Article>, ObservableSource<List<BaseListItemModel>>> {
    public final ArticleListFeed feed;
    public final int kind;

    public ArticleListMapper(final ArticleListFeed feed, final int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public ObservableSource<List<BaseListItemModel>> apply(final List<Article> articles) {
        // A selection comes whole: nothing follows it.
        feed.endReached = true;
        // Clearing before addAll leaves only this selection in the feed; without it, 3 articles
        // and then 2 would leave 5 instead of 2.
        feed.articles.clear();
        feed.articles.addAll(articles);
        // Rows follow the articles' order, so row i shows feed.articles.get(i); an empty selection
        // still emits one empty list.
        final List<BaseListItemModel> rows = new ArrayList<>();
        for (final Article article : articles) {
            rows.add(new ArticleModel(article));
        }
        return Observable.just(rows);
    }
}
