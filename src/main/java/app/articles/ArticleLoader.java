// ArticleLoader: the base of the loaders that hand their articles' clicks to an ArticleListener.
package app.articles;

import app.listeners.ArticleListener;

public class ArticleLoader {
    public final ArticleListener articleListener;

    public ArticleLoader(ArticleListener articleListener) {
        this.articleListener = articleListener;
    }
}
