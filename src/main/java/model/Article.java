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
    public Date publishDate;
    public int wordCount;
    public int pageNumber;
    public float readingProgress;
    /** What the article was attached to (its home-feed section). */
    public Object attachment;
    /** The ids of the device's collections that hold the article (set by the collections popup). */
    public java.util.Set<String> collectionInfo = new java.util.HashSet<>();

    public String getId() {
        return id;
    }

    public List<ArticleItem> getItems() {
        return items;
    }

    public String getArticleId() {
        return id;
    }

    /** Where and when the article was saved; saved while there is any. */
    public java.util.List<userdata.SavedPage> savedPages = new java.util.ArrayList<>();

    public void setSavedPages(java.util.List<userdata.SavedPage> pages) {
        savedPages = new java.util.ArrayList<>(pages);
    }

    public boolean isSaved() {
        return !savedPages.isEmpty();
    }

    public void setCollectionInfo(java.util.Set<String> collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void attach(Object attachment) {
        this.attachment = attachment;
    }
}
