package homefeed;

import app.main.ConnectivityUtils;
import feeditems.BaseListItemModel;

import java.util.List;

public final class CategoryFeedMerger implements zt.i_2 {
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
        // While offline, the loaded list is emitted as it is and CategoryPreloadTask is not run.
        if (!ConnectivityUtils.isNetworkConnected()) {
            return wt.o_2.m(loaded);
        }
        return wt.o_2.k(new CategoryPreloadTask(categoryFeed, list, loaded)).s(xt.a_2.a());
    }
}
