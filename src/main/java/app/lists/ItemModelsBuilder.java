// ItemModelsBuilder: turns loaded publications or a page of loaded articles into the rows of a list.
package app.lists;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;

import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import model.Article;

public class ItemModelsBuilder {

    /**
     * One publication row per publication, in the order given.
     */
    public List<BaseListItemModel> mapPublications(List<Publication> publications) {
        List<BaseListItemModel> models = new ArrayList<>(publications.size());
        for (Publication publication : publications) {
            models.add(new PublicationModel(publication));
        }
        return models;
    }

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

    /** A publication's row. */
    public static final class PublicationModel implements BaseListItemModel {
        public static final int TYPE = 3;

        public final Publication publication;

        public PublicationModel(Publication publication) {
            this.publication = publication;
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
