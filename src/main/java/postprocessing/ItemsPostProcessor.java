// Attaches a category feed's section to the articles of a page, as the home feed does with its sections.
package postprocessing;

import java.util.List;

import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import homefeed.CategoryFeed;
import io.reactivex.rxjava3.core.Single;

public final class ItemsPostProcessor implements io.reactivex.rxjava3.functions.Function {
    public final CategoryFeed feed;
    public final int kind;

    public ItemsPostProcessor(CategoryFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        List<BaseListItemModel> items = (List<BaseListItemModel>) obj;
        for (BaseListItemModel item : items) {
            if (item instanceof ArticleModel) {
                ((ArticleModel) item).article.attach(feed.section);
            }
        }
        return Single.just(items);
    }
}
