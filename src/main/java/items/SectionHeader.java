// SectionHeader: a list row opening a group of articles, with the group's key and title.
package items;

import feeditems.BaseListItemModel;

public class SectionHeader implements BaseListItemModel {

    public final String key;

    public final String title;

    public SectionHeader(final String key, final String title) {
        this.key = key;
        this.title = title;
    }

    @Override
    public int getType() {
        return 1;
    }
}
