// The articles loaded in this run, by id: a later load of the same article replaces the earlier one.
package cache;

import java.util.HashMap;
import java.util.Map;

import model.Article;

public final class ArticleCache {
    private final Map<String, Article> articles = new HashMap<>();

    public synchronized void update(Article article) {
        articles.put(article.getId(), article);
    }

    public synchronized Article get(String id) {
        return articles.get(id);
    }
}
