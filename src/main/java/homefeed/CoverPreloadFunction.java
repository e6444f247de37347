/*
 * Works the same way for a CoverFeed. Offline, it emits the loaded list unchanged; online, it runs
 * CoverPreloadTask on the Android main thread, and that task emits the loaded list once cover
 * resolution and preloading have started.
 */
package homefeed;

import app.main.ConnectivityUtils;

import java.util.List;

public final class CoverPreloadFunction implements io.reactivex.rxjava3.functions.Function {
    public final CoverFeed store;
    public final List articles;

    public CoverPreloadFunction(CoverFeed coverFeed, List list) {
        this.store = coverFeed;
        this.articles = list;
    }

    @Override
    public final Object apply(Object obj) {
        CoverFeed coverFeed = this.store;
        List list = this.articles;
        List loaded = (List) obj;
        if (!ConnectivityUtils.isNetworkConnected()) {
            return io.reactivex.rxjava3.core.Observable.just(loaded);
        }
        return io.reactivex.rxjava3.core.Observable.fromCallable(new CoverPreloadTask(coverFeed, list, loaded)).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
