/*
 * Fills in missing images for article items of a top news feed and starts preloading them, then
 * returns a separate result list unchanged. The feed's layout manager picks each image, and Glide
 * preloads it through the application context. It runs as a Callable, and SimilarsMapper schedules
 * it on the main thread.
 */
package homefeed;

import app.images.ImageUrls;
import app.inject.AppContext;
import model.Article;
import articles.ArticleItem;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;

import java.util.List;
import java.util.concurrent.Callable;

public final class ArticleImageLoader implements Callable {
    public final TopNewsFeed homeFeed;
    public final List articles;
    public final List result;

    @Override
    public Object call() {
        TopNewsFeed homeFeed = this.homeFeed;
        List list = this.articles;
        List result = this.result;
        // Only ArticleModel items whose article has no image yet are touched. Articles that
        // already have one, or for which findImage returns null, are left as they are.
        for (BaseListItemModel item : (List<BaseListItemModel>) list) {
            if (item instanceof ArticleModel) {
                Article model = ((ArticleModel) item).article;
                if (model.image == null) {
                    ArticleItem imageUrl = homeFeed.layoutManager.findImage(model);
                    if (imageUrl != null) {
                        model.image = imageUrl;
                        com.bumptech.glide.Glide.with(AppContext.getInstance().context).load(ImageUrls.get(imageUrl)).preload();
                    }
                }
            }
        }
        // The result list is passed through untouched, so the caller gets its item models back
        // after the side effects.
        return result;
    }

    public ArticleImageLoader(TopNewsFeed homeFeed, List articles, List result) {
        this.homeFeed = homeFeed;
        this.articles = articles;
        this.result = result;
    }
}
