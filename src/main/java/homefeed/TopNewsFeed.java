/*
 * Top news feed that pages in both directions using tokens: loadNextPage sends olderToken with
 * direction 1, and loadPreviousPage sends newerToken with -1. Offline, pages come from the file
 * cache. Online with nothing loaded and a stored token present, the token is checked first through
 * HomeFeedTokenHandler; otherwise fetchPage runs. The section fields are read and written by
 * HomeFeedItemsMapper and cleared by resetState.
 */
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.catalog.HomeFeedApi;
import app.inject.AppContext;
import app.inject.Injector;
import app.main.ConnectivityUtils;
import feeditems.BaseListItemModel;
import app.util.StreamUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class TopNewsFeed extends TopNewsFeedView {
    public static final int DEFAULT_PAGE = 0;
    /**
     * When offline and this is true, needsReset returns true.
     */
    public boolean cachedOnly;
    public HomeFeedSection firstSection;
    public HomeFeedSection initialSection;
    public String newerToken;
    public String olderToken;
    public boolean needsReload;
    public String region;
    public HomeFeedSection lastSection;

    public TopNewsFeed(String region) {
        super(app.inject.CurrentService.get());
        this.region = region;
        AppContext.getInstance();
        Injector.component.injectTopNewsFeed(this);
    }

    /**
     * Merges new JSON items into one of two files (cache type 0 selects homefeed_cache, any other
     * value selects related_stories_cache) and rewrites the whole file.
     */
    public final void writeCache(JsonArray jsonArray, int direction, int cacheType) throws IOException {
        String fileName;
        if (cacheType == 0) {
            fileName = "homefeed_cache";
        } else {
            fileName = "related_stories_cache";
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = AppContext.getInstance().context.openFileInput(fileName);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        // Example: cached [a, b] and new [c] give [a, b, c] with direction 1 and [c, a, b]
        // otherwise.
        JsonArray merged = new JsonArray();
        if (fileInputStream != null) {
            StringBuilder content = StreamUtils.read(fileInputStream);
            JsonArray asJsonArray = new JsonParser().parse(content.toString()).getAsJsonArray();
            // Direction 1 appends the new items after the cached ones, otherwise they go first
            if (direction == 1) {
                asJsonArray.addAll(jsonArray);
            } else {
                merged = new JsonArray();
                merged.addAll(jsonArray);
            }
            merged.addAll(asJsonArray);
        } else {
            merged.addAll(jsonArray);
        }
        // Mode 0 is Context.MODE_PRIVATE, which replaces the file's contents with the merged
        // array.
        FileOutputStream openFileOutput = AppContext.getInstance().context.openFileOutput(fileName, 0);
        openFileOutput.write(merged.toString().getBytes());
        openFileOutput.close();
    }

    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadPage(int direction, String token, boolean refresh) {
        String lastToken;
        // Offline, pages always come from cache, whatever the token.
        if (!ConnectivityUtils.isNetworkConnected()) {
            return loadFromCache(direction);
        }
        // With nothing loaded yet, check the stored token before fetching
        if (this.loadedItems.isEmpty() && (lastToken = AppContext.getInstance().getUserSettings().preferences.getString(gj.AppPreferences.KEY_HOME_FEED_TOKEN, null)) != null) {
            // The check asks for 0 items with the stored token; errors become a value through
            // NullErrorMapper. This page's token goes to the handler as its last argument.
            return HomeFeedApi.fetchHomeFeed(direction, lastToken, this.region, 0, refresh).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).onErrorReturn(NullErrorMapper.instance).flatMapObservable(new HomeFeedTokenHandler(this, direction, refresh, lastToken, token));
        }
        return fetchPage(direction, token, refresh);
    }

    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> fetchPage(int direction, String token, boolean refresh) {
        // Requests 20 items. HomeFeedPageMapper maps the reply; a failure becomes a placeholder (ErrorFallbackMapper).
        return new io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn(new io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable(HomeFeedApi.fetchHomeFeed(direction, token, this.region, 20, refresh).onTerminateDetach().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()), new HomeFeedPageMapper(this, direction)), new ErrorFallbackMapper(this, direction));
    }

    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadFromCache(int direction) {
        // CacheReader runs on the subscribing thread, and RelatedStoriesMerger maps its result on
        // the computation scheduler.
        return io.reactivex.rxjava3.core.Single.fromCallable(CacheReader.instance).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).flatMapObservable(new RelatedStoriesMerger(this, direction));
    }

    @Override
    public final void saveToCache(JsonArray jsonArray, int direction, int cacheType) {
        try {
            writeCache(jsonArray, direction, cacheType);
        } catch (IOException e) {
            timber.log.Timber.w(e);
        }
    }

    @Override
    public final void resetState() {
        // Afterwards, loadNextPage and loadPreviousPage send a null token until new tokens are
        // stored, and section tracking starts empty.
        this.needsReload = false;
        this.newerToken = null;
        this.olderToken = null;
        this.lastSection = null;
        this.firstSection = null;
        this.initialSection = null;
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadPreviousPage() {
        return loadPage(-1, this.newerToken, false);
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadNextPage() {
        return loadPage(1, this.olderToken, false);
    }

    @Override
    public final HashMap<String, String> getExtraParams() {
        return new LatestByAllParams();
    }

    @Override
    public final String getFeedType() {
        return "topnews";
    }

    @Override
    public final boolean needsReset() {
        // Returns true when needsReload is set, or when offline with cachedOnly true. Example:
        // offline, cachedOnly false and needsReload false gives false.
        boolean reset = true;
        if ((ConnectivityUtils.isNetworkConnected() || !this.cachedOnly) && !this.needsReload) {
            reset = false;
        }
        return reset;
    }

    @Override
    public final io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> processItems(List<BaseListItemModel> list) {
        // The base processing runs first; SimilarsMapper then receives both its result and the
        // items as they were passed in.
        return super.processItems(list).flatMap(new SimilarsMapper(this, list));
    }
}
