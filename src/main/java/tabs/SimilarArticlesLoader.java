/*
 * ArticleLoader subtype that adds no behavior and only passes the given article listener to the
 * parent constructor.
 */
package tabs;

import app.listeners.ArticleListener;
import app.articles.ArticleLoader;

public final class SimilarArticlesLoader extends ArticleLoader {
    public SimilarArticlesLoader(ArticleListener articleListener) {
        super(articleListener);
    }
}
