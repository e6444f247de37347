/*
 * After the item models are built, starts the image lookup for the article models, but only when
 * the network is connected. Offline, the models pass straight through as a one-item Observable.
 */
package homefeed;

import app.main.ConnectivityUtils;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class SimilarsMapper implements Function {
    public final TopNewsFeed homeFeed;
    public final List articles;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed feed = this.homeFeed;
        List articleModels = this.articles;
        List itemModels = (List) obj;

        if (!ConnectivityUtils.isNetworkConnected()) {
            return io.reactivex.rxjava3.core.Observable.just(itemModels);
        }
        // The image work is subscribed on the Android main thread and emits the item models once
        // every article has been checked.
        return io.reactivex.rxjava3.core.Observable.fromCallable(new ArticleImageLoader(feed, articleModels, itemModels)).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    public SimilarsMapper(TopNewsFeed homeFeed, List articles) {
        this.homeFeed = homeFeed;
        this.articles = articles;
    }
}
