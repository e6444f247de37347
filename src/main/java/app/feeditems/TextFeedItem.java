// A feed row of plain text: a block the feed has no row of its own for (type Integer.MAX_VALUE).
package app.feeditems;

import feeditems.BaseListItemModel;

public class TextFeedItem implements BaseListItemModel {
    public String text;

    public TextFeedItem(final String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }
}
