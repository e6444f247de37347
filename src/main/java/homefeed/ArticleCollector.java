/*
 * Collects the Article objects wrapped by ArticleModel items in an emitted list and adds them to
 * the feed's article list, at the end or at the front. It then notifies the feed and passes the
 * original list on unchanged, so later operators still see every item, including non-article ones.
 */
package homefeed;

import feeditems.ArticleModel;
import feeditems.BaseListItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArticleCollector implements io.reactivex.rxjava3.functions.Function {
    public final DeviceList feed;
    public final boolean append;

    public ArticleCollector(DeviceList deviceList, boolean append) {
        this.feed = deviceList;
        this.append = append;
    }

    @Override
    public final Object apply(Object obj) {
        DeviceList deviceList = this.feed;
        boolean append = this.append;
        List list = (List) obj;
        ArrayList collected = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BaseListItemModel item = (BaseListItemModel) it.next();
            if (item instanceof ArticleModel) {
                collected.add(((ArticleModel) item).article);
            }
        }
        // When append is false the batch goes in front with its order kept: existing [a, b] plus
        // collected [x, y] gives [x, y, a, b].
        if (append) {
            deviceList.articles.addAll(collected);
        } else {
            deviceList.articles.addAll(0, collected);
        }
        deviceList.notifyArticlesChanged();
        return list;
    }
}
