/*
 * Runs after a category page is processed. Offline, it re-emits the processed list at once;
 * online, it runs ImageLoader with the feed, the original items and the processed list, subscribed
 * on the Android main thread.
 */
package homefeed;

import app.main.ConnectivityUtils;
import feeditems.BaseListItemModel;

import java.util.List;

public final class CategoryFeedMerger implements io.reactivex.rxjava3.functions.Function {
    public final CategoryFeed feed;
    public final List items;

    public CategoryFeedMerger(CategoryFeed categoryFeed, List list) {
        this.feed = categoryFeed;
        this.items = list;
    }

    @Override
    public final Object apply(Object obj) {
        CategoryFeed categoryFeed = this.feed;
        List<BaseListItemModel> list = this.items;
        List loaded = (List) obj;
        if (!ConnectivityUtils.isNetworkConnected()) {
            return io.reactivex.rxjava3.core.Observable.just(loaded);
        }
        return io.reactivex.rxjava3.core.Observable.fromCallable(new ImageLoader(categoryFeed, list, loaded)).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
