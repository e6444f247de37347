// A feed row opening a home-feed section with its title.
package feeditems;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

public class SectionHeaderModel implements BaseListItemModel {
    public final HomeFeedSection section;

    public SectionHeaderModel(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public int getType() {
        return 1;
    }
}
