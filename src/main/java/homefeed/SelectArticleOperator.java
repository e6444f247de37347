/*
 * Used per list element: any article whose id equals the held article's id is replaced by the held
 * instance, and all others are kept.
 */
package homefeed;

import model.Article;

import java.util.function.UnaryOperator;

public final class SelectArticleOperator implements UnaryOperator {
    public final Article article;

    public SelectArticleOperator(Article article) {
        this.article = article;
    }

    @Override
    public final Object apply(Object obj) {
        Article selected = this.article;
        Article candidate = (Article) obj;
        return !candidate.getArticleId().equals(selected.getArticleId()) ? candidate : selected;
    }
}
