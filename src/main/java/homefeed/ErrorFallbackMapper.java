/*
 * Turns a home feed load error into a one-item list holding a placeholder model, after logging the
 * error as a warning.
 */
package homefeed;

import app.items.PlaceholderModel;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorFallbackMapper implements Function {
    public final TopNewsFeed homeFeed;
    public final int mode;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed topNewsFeed = this.homeFeed;
        int i = this.mode;
        Throwable error = (Throwable) obj;
        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        log.tag("HomeFeedProvider");
        log.w(error);
        // Mode 1 also sets the feed's needsReload flag. Other modes only log and fall back.
        if (i == 1) {
            topNewsFeed.needsReload = true;
        }
        // The fallback list is always a new, mutable list with exactly one PlaceholderModel.
        ArrayList items = new ArrayList();
        items.add(new PlaceholderModel());
        return items;
    }

    public ErrorFallbackMapper(TopNewsFeed homeFeed, int mode) {
        this.homeFeed = homeFeed;
        this.mode = mode;
    }
}
