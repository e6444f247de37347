// A fixed selection of articles (e.g. the stories of a search section), with the issue they come from.
package articles;

import java.util.ArrayList;
import java.util.List;

import app.xml.DownloadedBook;
import model.Article;

public class ArticleSelection {
    private final DownloadedBook origin;
    private final List<Article> articles;

    public ArticleSelection(final DownloadedBook origin, final List<Article> articles) {
        this.origin = origin;
        this.articles = articles;
    }

    /** The issue the articles come from: its service serves them. */
    public DownloadedBook getOrigin() {
        return origin;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<String> getArticleIds() {
        final List<String> ids = new ArrayList<>();
        for (final Article article : articles) {
            ids.add(article.id);
        }
        return ids;
    }

    /** The ids of up to 40 articles from offset on. */
    public List<String> getIdBatch(final int offset) {
        final List<String> ids = getArticleIds();
        return ids.subList(offset, Math.min(offset + 40, ids.size()));
    }
}
