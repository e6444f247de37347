// The image server address of an article image: the current service's image base URL plus the image id.
package app.images;

import articles.ArticleItem;
import settings.SchedulerProvider;

public final class ImageUrls {
    public static String get(ArticleItem item) {
        return SchedulerProvider.get().baseUrl + item.id + "?encoding=png&width=" + item.width;
    }
}
