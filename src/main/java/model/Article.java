// An article as the reader shows it: its texts, items, authors, page and language.
package model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Article {
    public String id;
    public String publicationId;
    public String title;
    public String subtitle;
    public String byline;
    public String summary;
    public String section;
    public String shareUrl;
    public String language;
    public List<String> keywords = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public List<String> images = new ArrayList<>();
    public List<ArticleItem> items = new ArrayList<>();
    public List<String> authors = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public List<Article> similarArticles = new ArrayList<>();
    public Date publishDate;
    public int wordCount;
    public int pageNumber;
    public float readingProgress;

    public String getId() {
        return id;
    }

    public List<ArticleItem> getItems() {
        return items;
    }
}
