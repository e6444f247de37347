// One block of an article's body (a titled paragraph, or the lead with the article's picture).
package model;

public class ArticleItem {
    public int id;
    public String title;
    public String text;
    public String imageId;

    public ArticleItem() {
    }

    public ArticleItem(ArticleItem other) {
        id = other.id;
        title = other.title;
        text = other.text;
        imageId = other.imageId;
    }

    public String getBody() {
        return text;
    }

    public void copyTextFrom(ArticleItem other) {
        title = other.title;
        text = other.text;
    }
}
