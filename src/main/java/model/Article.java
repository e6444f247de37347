// An article as the feeds and the reader show it: its texts, items, images, authors, source, page and language.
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
    public String publicationName;
    public String date;
    public List<String> keywords = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public List<articles.ArticleItem> images = new ArrayList<>();
    /** The image picked for the article's row. */
    public articles.ArticleItem image;
    public List<ArticleItem> items = new ArrayList<>();
    public List<String> authors = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public List<Article> similarArticles = new ArrayList<>();
    /** The related stories shown under the article's feed row. */
    public List<Article> relatedArticles = new ArrayList<>();
    public Date publishDate;
    public int wordCount;
    public int pageNumber;
    public float readingProgress;
    /** What the article was attached to (its home-feed section). */
    public Object attachment;

    public String getId() {
        return id;
    }

    public List<ArticleItem> getItems() {
        return items;
    }

    public String getArticleId() {
        return id;
    }

    public void attach(Object attachment) {
        this.attachment = attachment;
    }
}
