/*
 * Loads the articles of an ArticleSelection as one feed page. When a language is set, it fetches
 * the selection's ids in batches of 40 from the service named by the selection's origin and zips
 * the replies through ArticleResultsCombiner. Without a language, it takes the selection's
 * articles directly. Either result goes through ArticleListMapper to become list items.
 */
package homefeed;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.ArticleApi;
import app.catalog.ArticleListMapper;
import app.catalog.ArticleResultsCombiner;
import app.inject.AppContext;
import articles.ArticleSelection;
import feeditems.BaseListItemModel;
import retry.RetryWithDelay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ArticleListFeed extends DeviceList {
    /**
     * needsReset returns this flag and resetState sets it back to false.
     */
    public boolean resetRequested;
    public final ArticleSelection source;

    public ArticleListFeed(Service service, ArticleSelection source) {
        super(service);
        this.source = source;
    }

    @Override
    public final boolean needsReset() {
        return this.resetRequested;
    }

    @Override
    public final void resetState() {
        this.resetRequested = false;
    }

    @Override
    public final String getFeedType() {
        return "";
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadNextPage() {
        io.reactivex.rxjava3.core.Single observable;
        if (this.language != null) {
            // Request the articles in batches of 40 and combine the results
            ArrayList requests = new ArrayList();
            // The offset steps by 40, so 95 ids give offsets 0, 40 and 80, which makes three
            // requests.
            for (int offset = 0; offset < this.source.getArticleIds().size(); offset += 40) {
                // The HashSet drops any id repeated within a batch.
                HashSet ids = new HashSet(this.source.getIdBatch(offset));
                Service service = AppContext.getInstance().getServiceManager().getService(this.source.getOrigin().getServiceName());
                String language = this.language;
                ArrayList apiArticles = ArticleApi.articles;
                HashMap hashMap = new HashMap();
                hashMap.put("language", language);
                // Each batch carries its own retry, so a failing batch is retried on its own
                // before it can fail the zip.
                requests.add(ArticleApi.fetchItems(service, ids, "text", hashMap).retryWhen(new RetryWithDelay(3, 2000)));
            }
            // Single.zip emits only after every batch succeeds. With no ids, no requests are
            // built, and zip over an empty list signals NoSuchElementException.
            observable = io.reactivex.rxjava3.core.Single.zip(requests, new ArticleResultsCombiner(this, 2));
        } else {
            // getArticles runs only when the Single is subscribed to, not when this method is
            // called.
            observable = io.reactivex.rxjava3.core.Single.fromCallable(this.source::getArticles);
        }
        return observable.flatMapObservable(new ArticleListMapper(this, 1));
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> processItems(List<BaseListItemModel> list) {
        return io.reactivex.rxjava3.core.Observable.just(list);
    }
}
