package homefeed;

import app.main.ConnectivityUtils;

import java.util.List;

public final class CoverPreloadFunction implements zt.i_2 {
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
        // Offline, cover preloading is skipped and the loaded list is emitted unchanged. Online,
        // CoverPreloadTask also emits that list once covers are resolved.
        if (!ConnectivityUtils.isNetworkConnected()) {
            return wt.o_2.m(loaded);
        }
        return wt.o_2.k(new CoverPreloadTask(coverFeed, list, loaded)).s(xt.a_2.a());
    }
}
