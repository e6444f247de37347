// The layout of a downloaded issue: its articles in reading order (each with its page, language group
// and category), read from the issue's folder.
package xj;

import app.xml.DownloadedBook;

import java.util.ArrayList;
import java.util.List;

public class IssueLayout {
    private final DownloadedBook libraryItem;
    public final List<Article> articles = new ArrayList<>();

    public IssueLayout(DownloadedBook libraryItem) {
        this.libraryItem = libraryItem;
    }

    public DownloadedBook getLibraryItem() {
        return libraryItem;
    }

    /** The issue's articles as they are shown. */
    public List<Article> getDisplayArticles() {
        return articles;
    }

    public List<String> getArticleIds() {
        List<String> ids = new ArrayList<>();
        for (Article a : articles) ids.add(a.id);
        return ids;
    }

    /** The ids of the page of 40 that starts at the given index. */
    public List<String> getArticleIdsPage(int from) {
        List<String> ids = getArticleIds();
        return ids.subList(from, Math.min(from + 40, ids.size()));
    }

    public Article getArticle(String id) {
        for (Article a : articles) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    public Article getArticle(long id) {
        return getArticle(String.valueOf(id));
    }

    /** The issue's articles (its own copies, untranslated). */
    public List<Article> load() {
        return new ArrayList<>(articles);
    }
}
