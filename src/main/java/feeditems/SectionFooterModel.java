// A feed row closing a home-feed section ("continue" row).
package feeditems;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

public class SectionFooterModel implements BaseListItemModel {
    public final HomeFeedSection section;

    public SectionFooterModel(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public int getType() {
        return 11;
    }
}
