// The image server address of an article's cover: the same form as any article image.
package images;

import app.images.ImageUrls;
import articles.ArticleItem;

public final class CoverUrls {
    public static String urlOf(ArticleItem cover) {
        return ImageUrls.get(cover);
    }
}
