// The row a feed shows when its page has no articles (type 5, the "nothing here" row).
package articles;

import feeditems.BaseListItemModel;

public class EmptyArticle implements BaseListItemModel {

    @Override
    public int getType() {
        return 5;
    }
}
