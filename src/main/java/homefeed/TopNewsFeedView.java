// The top-news feed as the object graph (di.AppComponentImpl) sees it: it gives the feed its layout manager.
package homefeed;

import com.evsanor.pressreader.android.core.Service;

import qq.LayoutManager;

public abstract class TopNewsFeedView extends HomeFeedTask {
    public LayoutManager layoutManager;

    public TopNewsFeedView(Service service) {
        super(service);
    }
}
