// The category feed as the object graph (di.AppComponentImpl) sees it: it gives the feed its layout manager.
package homefeed;

import com.evsanor.pressreader.android.core.Service;

import qq.LayoutManager;

public abstract class CategoryFeedView extends BaseHomeFeedTask {
    public LayoutManager layoutManager;

    public CategoryFeedView(Service service) {
        super(service);
    }
}
