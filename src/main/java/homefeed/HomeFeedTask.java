/*
 * Base for device list tasks that supply their next page as an Observable of list item models.
 * Subclasses implement loadNextPage.
 */
package homefeed;

import feeditems.BaseListItemModel;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class HomeFeedTask extends DeviceList {
    public HomeFeedTask(Service service) {
        super(service);
    }

    @NotNull
    public abstract io.reactivex.rxjava3.core.Observable<List<BaseListItemModel>> loadNextPage();
}
