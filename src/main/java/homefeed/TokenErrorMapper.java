/*
 * Recovers from a failed page load by dropping the older page token, clearing it in user settings
 * as well, and loading the same page again with the original mode, token and refresh flag.
 */
package homefeed;

import app.inject.AppContext;

import io.reactivex.rxjava3.functions.Function;

public final class TokenErrorMapper implements Function {
    public final TopNewsFeed homeFeed;
    public final int paginationMode;
    public final String pageToken;
    public final boolean refresh;

    @Override
    public Object apply(Object obj) {
        TopNewsFeed feed = this.homeFeed;
        int mode = this.paginationMode;
        String token = this.pageToken;
        boolean refresh = this.refresh;

        // A null olderToken lets HomeFeedPageMapper take a fresh lastToken from the retried
        // response.
        feed.olderToken = null;
        AppContext.getInstance().getUserSettings().setHomeFeedToken(feed.olderToken);
        return feed.loadPage(mode, token, refresh);
    }

    public TokenErrorMapper(TopNewsFeed homeFeed, int paginationMode, String pageToken, boolean refresh) {
        this.homeFeed = homeFeed;
        this.paginationMode = paginationMode;
        this.pageToken = pageToken;
        this.refresh = refresh;
    }
}
