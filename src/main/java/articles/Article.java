// An article as the feeds show it: id, title, summary, source, its images and the home-feed section it was attached to.
package articles;

import java.util.ArrayList;
import java.util.List;

public class Article {
    public String id;
    public String title;
    public String summary;
    public String publicationName;
    public String date;
    public final List<ArticleItem> images = new ArrayList<>();
    /** The image picked for the article's row. */
    public ArticleItem image;
    /** What the article was attached to (its home-feed section). */
    public Object attachment;

    public String getArticleId() {
        return id;
    }

    public void attach(Object attachment) {
        this.attachment = attachment;
    }
}
