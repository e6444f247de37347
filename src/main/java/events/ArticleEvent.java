// Posted on the event bus for an article (ArticleEventFunction).
package events;

import model.Article;

public final class ArticleEvent {
    public final Article article;

    public ArticleEvent(Article article) {
        this.article = article;
    }
}
