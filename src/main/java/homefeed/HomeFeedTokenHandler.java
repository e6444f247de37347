/*
 * Handles the reply to the check of the stored home feed token. A reply equal to JsonNull.INSTANCE
 * wipes both cache files, the stored token and the feed's items and articles, then fetches the
 * page afresh with an empty token. Any other reply keeps the stored token as olderToken, marks the
 * feed for reload, and serves the page from cache, with TokenErrorMapper handling failures of the
 * cache read.
 */
package homefeed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import app.inject.AppContext;

public final class HomeFeedTokenHandler implements io.reactivex.rxjava3.functions.Function {
    public final TopNewsFeed feed;
    /**
     * Receives the token argument given to TopNewsFeed.loadPage; it is passed on to
     * TokenErrorMapper.
     */
    public final String locale;
    public final int page;
    public final boolean refresh;
    /**
     * Receives the token that was read from user settings.
     */
    public final String token;

    public HomeFeedTokenHandler(TopNewsFeed topNewsFeed, int page, boolean refresh, String token, String locale) {
        this.feed = topNewsFeed;
        this.page = page;
        this.refresh = refresh;
        this.token = token;
        this.locale = locale;
    }

    @Override
    public final Object apply(Object obj) {
        TopNewsFeed topNewsFeed = this.feed;
        int page = this.page;
        boolean refresh = this.refresh;
        String token = this.token;
        String locale = this.locale;
        JsonElement jsonElement = (JsonElement) obj;
        // This is a reference comparison with the Gson singleton.
        if (jsonElement == JsonNull.INSTANCE) {
            // The stored token is no longer valid: drop every cached page and start over
            AppContext.getInstance().context.deleteFile("homefeed_cache");
            AppContext.getInstance().context.deleteFile("related_stories_cache");
            AppContext.getInstance().getUserSettings().setHomeFeedToken("");
            topNewsFeed.loadedItems.clear();
            topNewsFeed.articles.clear();
            // The feed is left empty here, so fetchPage starts without a token.
            return topNewsFeed.fetchPage(page, "", refresh);
        }
        topNewsFeed.olderToken = token;
        // needsReload makes needsReset return true.
        topNewsFeed.needsReload = true;
        return new io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext(topNewsFeed.loadFromCache(page), new TokenErrorMapper(topNewsFeed, page, locale, refresh));
    }
}
