// ArticleListLoader: what an article list is loaded with: where known articles come from, and whether the list starts over.
package presenters;

import app.inject.AppContext;
import model.Article;

public class ArticleListLoader {

    /** Articles already known by id. */
    public interface Source {
        Article getArticle(String id);
    }

    /** The app's article cache. */
    public final Source source = id -> AppContext.getInstance().articleCache.get(id);

    /** Set when the next rows replace the list instead of extending it. */
    public boolean resetRequested;
}
