/*
 * Does the same image lookup and preload as ArticleImageLoader, but for a CategoryFeed. Each
 * ArticleModel whose article lacks an image gets one from the feed's layout manager, and Glide
 * preloads it through the application context.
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

public final class ImageLoader implements Callable {
    public final CategoryFeed owner;

    public final List articles;
    public final List result;

    @Override
    public Object call() {
        CategoryFeed feed = this.owner;
        List list = this.articles;
        List result = this.result;

        // Non-article items, articles that already have an image, and articles for which findImage
        // returns null are all skipped.
        for (BaseListItemModel item : (List<BaseListItemModel>) list) {
            if (item instanceof ArticleModel) {
                Article model = ((ArticleModel) item).article;
                if (model.image == null) {
                    ArticleItem imageUrl = feed.layoutManager.findImage(model);
                    if (imageUrl != null) {
                        model.image = imageUrl;
                        com.bumptech.glide.Glide.with(AppContext.getInstance().context).load(ImageUrls.get(imageUrl)).preload();
                    }
                }
            }
        }
        // The result list is returned exactly as given, and the loop does not change it.
        return result;
    }

    public ImageLoader(CategoryFeed owner, List articles, List result) {
        this.owner = owner;
        this.articles = articles;
        this.result = result;
    }
}
