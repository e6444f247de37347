/*
 * Base for paged home feed tasks. It keeps a string cursor that starts at "0" and a loaded flag
 * that isLoaded reports.
 */
package homefeed;

import com.evsanor.pressreader.android.core.Service;

public abstract class BaseHomeFeedTask extends DeviceList {
    public String cursor = "0";

    public boolean loaded;

    public BaseHomeFeedTask(Service service) {
        super(service);
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Resetting sets the cursor back to "0" but leaves the loaded flag unchanged.
     */
    @Override
    public void reset() {
        this.cursor = "0";
    }
}
