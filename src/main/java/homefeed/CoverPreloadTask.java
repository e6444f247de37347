/*
 * Resolves a cover for each article item that lacks one, stores it on the article, and starts a
 * Glide preload of its URL. The loaded list it was given is returned untouched.
 */
package homefeed;

import app.inject.AppContext;
import model.Article;
import articles.ArticleItem;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import images.CoverUrls;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class CoverPreloadTask implements Callable {
    public final CoverFeed store;
    public final List articles;
    public final List result;

    public CoverPreloadTask(CoverFeed coverFeed, List list, List loaded) {
        this.store = coverFeed;
        this.articles = list;
        this.result = loaded;
    }

    @Override
    public final Object call() {
        CoverFeed coverFeed = this.store;
        List list = this.articles;
        List loaded = this.result;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BaseListItemModel item = (BaseListItemModel) it.next();
            if (item instanceof ArticleModel) {
                Article article = ((ArticleModel) item).article;
                // Articles that already have a coverItem are skipped, so later runs resolve and
                // preload nothing new for them. A null result from the resolver leaves the field
                // null, so the article is tried again on the next run.
                if (article.coverItem == null) {
                    ArticleItem cover = coverFeed.coverResolver.resolve(article);
                    if (cover != null) {
                        article.coverItem = cover;
                        // preload() only starts loading the image into Glide's cache; this call
                        // does not wait for it.
                        com.bumptech.glide.Glide.with(AppContext.getInstance().context).load(CoverUrls.urlOf(cover)).preload();
                    }
                }
            }
        }
        return loaded;
    }
}
