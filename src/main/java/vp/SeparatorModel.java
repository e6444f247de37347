// The row that heads a language group of a downloaded issue's article list: a section row titled with
// the language's name.
package vp;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonObject;

import feeditems.SectionHeaderModel;

public class SeparatorModel extends SectionHeaderModel {
    public final String languageId;
    public final int order;

    public SeparatorModel(String languageId, int order) {
        super(section(languageId));
        this.languageId = languageId;
        this.order = order;
    }

    private static HomeFeedSection section(String languageId) {
        JsonObject json = new JsonObject();
        if (languageId != null) json.addProperty("title", new java.util.Locale(languageId).getDisplayName());
        return new HomeFeedSection(json);
    }

    /** Shown as a section row (FeedViewHolderFactory's type 12). */
    @Override
    public int getType() {
        return 12;
    }
}
