// An article as the feeds and the reader show it: its texts, items, images, authors, source, page and language.
package model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Article {
    public String id;
    /** The group the article is listed under, when a list groups its articles. */
    public ArticleGroup group;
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
    /** The cover a cover feed resolved for the article (CoverPreloadTask). */
    public articles.ArticleItem coverItem;
    public List<ArticleItem> items = new ArrayList<>();
    public List<String> authors = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public ArrayList<Article> similarArticles = new ArrayList<>();
    /** The similar stories the server counts for the article (SimilarCount) and those loaded with it. */
    public int similarCount;
    public ArrayList<Article> similarStories = new ArrayList<>();
    /** The related stories shown under the article's feed row. */
    public List<Article> relatedArticles = new ArrayList<>();
    /** The related stories the article refers to, by id (filled into relatedArticles when loaded). */
    public List<articles.RelatedArticleRef> relatedRefs = new ArrayList<>();
    public Date publishDate;
    public int wordCount;
    public int pageNumber;
    public float readingProgress;
    /** The user's vote on the article and its like and hate counts, as social/vote answers them. */
    public int vote;
    public int likeVotes;
    public int hateVotes;

    public void updatePosition(int vote, int likeVotes, int hateVotes) {
        this.vote = vote;
        this.likeVotes = likeVotes;
        this.hateVotes = hateVotes;
    }
    /** What the article was attached to (its home-feed section). */
    public Object attachment;
    /** The ids of the device's collections that hold the article (set by the collections popup). */
    public java.util.Set<String> collectionInfo = new java.util.HashSet<>();

    public String getSummary() {
        return summary;
    }

    public String getId() {
        return id;
    }

    public List<ArticleItem> getItems() {
        return items;
    }

    /** The key the article is stored under (its id). */
    public String getUniqueKey() {
        return id;
    }

    /** The sections the article is in: its section, if it has one. */
    public List<String> getSections() {
        return section == null ? new ArrayList<>() : java.util.Collections.singletonList(section);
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

    /** A copy of the article with lists of its own (the items in them are shared). */
    public Article copy() {
        Article copy = new Article();
        copy.id = id;
        copy.group = group;
        copy.publicationId = publicationId;
        copy.title = title;
        copy.subtitle = subtitle;
        copy.byline = byline;
        copy.summary = summary;
        copy.section = section;
        copy.shareUrl = shareUrl;
        copy.language = language;
        copy.publicationName = publicationName;
        copy.date = date;
        copy.keywords = new ArrayList<>(keywords);
        copy.tags = new ArrayList<>(tags);
        copy.images = new ArrayList<>(images);
        copy.image = image;
        copy.coverItem = coverItem;
        copy.items = new ArrayList<>(items);
        copy.authors = new ArrayList<>(authors);
        copy.comments = new ArrayList<>(comments);
        copy.similarArticles = new ArrayList<>(similarArticles);
        copy.similarCount = similarCount;
        copy.similarStories = new ArrayList<>(similarStories);
        copy.relatedArticles = new ArrayList<>(relatedArticles);
        copy.relatedRefs = new ArrayList<>(relatedRefs);
        copy.publishDate = publishDate;
        copy.wordCount = wordCount;
        copy.pageNumber = pageNumber;
        copy.readingProgress = readingProgress;
        copy.attachment = attachment;
        copy.vote = vote;
        copy.likeVotes = likeVotes;
        copy.hateVotes = hateVotes;
        copy.collectionInfo = new java.util.HashSet<>(collectionInfo);
        copy.savedPages = new java.util.ArrayList<>(savedPages);
        return copy;
    }

    /** What tells two list entries of the same article apart from others: its id. */
    public String getKey() {
        return id;
    }
}
