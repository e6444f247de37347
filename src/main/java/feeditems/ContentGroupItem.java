// A feed row showing a content group (related stories) with how it is displayed.
package feeditems;

import content.ContentGroup;

public class ContentGroupItem implements BaseListItemModel {
    public final ContentGroup group;
    public DisplayOptions displayOptions;

    public ContentGroupItem(ContentGroup group) {
        this.group = group;
    }

    @Override
    public int getType() {
        return 101;
    }

    /** The group's display switches, in the order they are given. */
    public static final class DisplayOptions {
        public final boolean[] flags;

        public DisplayOptions(boolean... flags) {
            this.flags = flags;
        }
    }
}
