// Turns a page of loaded articles into feed rows: each article becomes an ArticleModel row.
package app.lists;

import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import model.Article;

import java.util.ArrayList;
import java.util.List;

public class ItemModelsBuilder {
    /**
     * Articles become rows (attached to attachment, when given); rows already built are kept. The
     * key names the list the rows go to; an empty key is the feed's own list.
     */
    public List<BaseListItemModel> mapItems(List<?> items, String key, Object attachment) {
        List<BaseListItemModel> rows = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Article) {
                Article article = (Article) item;
                if (attachment != null) article.attach(attachment);
                rows.add(new ArticleModel(article));
            } else if (item instanceof BaseListItemModel) {
                rows.add((BaseListItemModel) item);
            }
        }
        return rows;
    }
}
