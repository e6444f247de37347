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

    /** Reads the layout file of the issue's download ({"Articles":[{Id, Title, Page, Language, Section}]}). */
    public static IssueLayout read(DownloadedBook libraryItem, java.io.File file) throws java.io.IOException {
        IssueLayout layout = new IssueLayout(libraryItem);
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        for (com.google.gson.JsonElement item : com.google.gson.JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("Articles")) {
            com.google.gson.JsonObject json = item.getAsJsonObject();
            Article article = new Article();
            article.id = json.get("Id").getAsString();
            article.title = json.get("Title").getAsString();
            article.page = json.get("Page").getAsInt();
            article.language = new ArticleLanguage();
            article.language.id = json.get("Language").getAsString();
            article.category = new ArticleCategory();
            article.category.name = json.get("Section").getAsString();
            layout.articles.add(article);
        }
        return layout;
    }

    /** The issue's articles (its own copies, untranslated). */
    public List<Article> load() {
        return new ArrayList<>(articles);
    }
}
