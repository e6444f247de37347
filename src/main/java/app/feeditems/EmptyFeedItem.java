// The debug text block of a feed (type Integer.MAX_VALUE - 1): a row whose text is always cleared.
package app.feeditems;

import feeditems.BaseListItemModel;

public class EmptyFeedItem implements BaseListItemModel {

    @Override
    public int getType() {
        return Integer.MAX_VALUE - 1;
    }
}
