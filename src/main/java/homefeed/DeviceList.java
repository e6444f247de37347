// The base of every feed provider: its service, the articles and rows it has loaded, and the paging hooks its screen calls.
package homefeed;

import model.Article;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import feedparsing.FeedItemParser;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public abstract class DeviceList {
    public Service service;
    public final List<Article> articles = new ArrayList<>();
    public final List<BaseListItemModel> loadedItems = new ArrayList<>();

    public DeviceList(Service service) {
        this.service = service;
    }

    /** Stores a loaded page's items (items, from, count); set by a wrapper that caches them. */
    public io.reactivex.rxjava3.functions.Function3<Object, Object, Object, Object> mStoreCallback;

    /** The parameters of the feed's requests, where it has any. */
    public CollectionQueryParams queryParams;

    /** The language the feed's articles are asked in (a translation), when set. */
    public String language;

    /** The language (ISO code) the feed's articles are translated into, when set. */
    public String mTranslationIso;

    public void setTranslationIso(String iso) {
        this.mTranslationIso = iso;
    }

    /** Rows a feed keeps besides its pages (blocks put ahead of them). */
    public final List<BaseListItemModel> blocks = new ArrayList<>();

    /** Tells when the feed's articles changed (a page's articles recorded). */
    public final io.reactivex.rxjava3.subjects.PublishSubject<List<Article>> articlesChanged = io.reactivex.rxjava3.subjects.PublishSubject.create();

    public void notifyArticlesChanged() {
        articlesChanged.onNext(new ArrayList<>(articles));
    }

    /** Set when the server has no more items for the feed. */
    public boolean endReached;

    /** The feed's kind as the server's viewType names it. */
    public String getFeedType() {
        return getSource();
    }

    /** The source the feed's rows are tagged with; feeds named by their kind have none of their own. */
    public String getSource() {
        return null;
    }

    public Observable<List<BaseListItemModel>> loadNextPage() {
        return loadArticles();
    }

    public Observable<List<BaseListItemModel>> loadArticles() {
        return fetchItems();
    }

    /** The rows of the articles a source gives. */
    public Single<List<BaseListItemModel>> parseArticles(Single<JsonArray> source) {
        return source.flatMap(this::mapItems);
    }

    /** Keeps a loaded page's items (items, from, count); feeds without a store keep nothing. */
    public void storeResults(JsonArray results, int offset, int limit) {
    }

    /** Runs over rows ready to be shown. */
    public Observable<List<BaseListItemModel>> onDataReady(List<BaseListItemModel> data) {
        return Observable.just(data);
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setQueryParams(CollectionQueryParams params) {
        this.queryParams = params;
    }

    /** The feed's kind in its requests' viewType. */
    public String getViewType() {
        return getFeedType();
    }

    /** The next page of a feed that only pages forward; a feed without a source of its own has none. */
    public Observable<List<BaseListItemModel>> fetchItems() {
        return Observable.just(new ArrayList<>());
    }

    /** The rows of a page's items ({type, id, data} each); the articles among them join the feed's articles. */
    public Single<List<BaseListItemModel>> mapItems(JsonArray items) {
        FeedItemParser parser = new FeedItemParser();
        List<BaseListItemModel> rows = new ArrayList<>();
        for (JsonElement item : items) {
            BaseListItemModel row = parser.parse(item.getAsJsonObject(), false);
            if (row instanceof ArticleModel) {
                articles.add(((ArticleModel) row).article);
            }
            rows.add(row);
        }
        return Single.just(rows);
    }

    /** Feeds that only page forward have no previous page. */
    public Observable<List<BaseListItemModel>> loadPreviousPage() {
        return Observable.just(new ArrayList<>());
    }

    /** Runs over each loaded page before it is shown. */
    public Observable<List<BaseListItemModel>> processItems(List<BaseListItemModel> list) {
        return Observable.just(list);
    }

    /** Replaces the kept items with a fresh list. */
    public void setItems(List<BaseListItemModel> list) {
        loadedItems.clear();
        loadedItems.addAll(list);
    }

    /** Keeps a shown page. */
    public void onItemsLoaded(List<BaseListItemModel> list) {
        loadedItems.addAll(list);
    }

    /** Whether the screen must clear its rows and start over. */
    public boolean needsReset() {
        return false;
    }

    public void resetState() {
    }

    /** Whether the feed holds all it has (its screen asks no further page); feeds that page never are. */
    public boolean isLoaded() {
        return false;
    }

    public void reset() {
        loadedItems.clear();
        articles.clear();
        resetState();
    }

    /** The parameters every request of the feed carries, where it has fixed ones. */
    public HashMap<String, String> getQueryParams() {
        return null;
    }

    /** The rows of a page of search results (a search feed's). */
    public Single<List<BaseListItemModel>> parseSearchResults(JsonArray response, HashMap<String, String> params) {
        return mapItems(response);
    }

    public HashMap<String, String> getExtraParams() {
        return null;
    }

    /** Feeds with a file cache keep pages there. */
    public void saveToCache(JsonArray items, int direction, int cacheType) {
    }

    /** The data of the given articles: {"Articles": [...]} (articles/GetItems). */
    public Single<JsonElement> fetchArticles(Set<String> ids, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id).append(",");
        }
        ServiceRequest request = new ServiceRequest(service, "articles/GetItems");
        request.addParam("articles", sb.toString());
        request.addParam("pages", "");
        request.addParam("options", "1");
        request.addParam("viewType", getFeedType());
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParam(key, params.get(key));
            }
        }
        return request.get();
    }
}
