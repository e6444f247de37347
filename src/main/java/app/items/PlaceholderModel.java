// The feed row shown in place of a page that brought nothing (empty page or failed load).
package app.items;

import feeditems.BaseListItemModel;

public class PlaceholderModel implements BaseListItemModel {
    @Override
    public int getType() {
        return 5;
    }
}
