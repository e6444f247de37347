// ItemModelsBuilder: turns loaded publications into the rows of a list.
package app.lists;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;

import feeditems.BaseListItemModel;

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
