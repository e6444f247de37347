// A feed view; the object graph (di.AppComponentImpl) gives it its layout manager.
package homefeed;

import qq.LayoutManager;

public class TopNewsFeedView {
    public LayoutManager layoutManager;
}
