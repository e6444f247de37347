/*
 * Used per list element: an ArticleModel whose article id equals the held article's id is replaced
 * by a new ArticleModel for the held article, and every other item is returned as it is.
 */
package homefeed;

import model.Article;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;

import java.util.function.UnaryOperator;

public final class ArticleRefreshOperator implements UnaryOperator {
    public final Article article;

    public ArticleRefreshOperator(Article article) {
        this.article = article;
    }

    @Override
    public final Object apply(Object obj) {
        Article updated = this.article;
        BaseListItemModel item = (BaseListItemModel) obj;
        return ((item instanceof ArticleModel) && ((ArticleModel) item).article.getArticleId().equals(updated.getArticleId())) ? new ArticleModel(updated) : item;
    }
}
