// A feed whose article rows show covers: its resolver picks an article's cover image.
package homefeed;

import articles.ArticleItem;
import model.Article;

public class CoverFeed {
    public final CoverResolver coverResolver = new CoverResolver();

    public static class CoverResolver {
        /** The article's largest image, or null when it has none. */
        public ArticleItem resolve(Article article) {
            ArticleItem cover = null;
            for (ArticleItem item : article.images) {
                if (cover == null || item.width * item.height > cover.width * cover.height) cover = item;
            }
            return cover;
        }
    }
}
