// The base of every feed provider: its service, the articles and rows it has loaded, and the paging hooks its screen calls.
package homefeed;

import model.Article;
import feeditems.BaseListItemModel;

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

    /** The feed's kind as the server's viewType names it. */
    public abstract String getFeedType();

    public abstract Observable<List<BaseListItemModel>> loadNextPage();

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

    public boolean isLoaded() {
        return !loadedItems.isEmpty();
    }

    public void reset() {
        loadedItems.clear();
        articles.clear();
        resetState();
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
