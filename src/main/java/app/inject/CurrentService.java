package app.inject;

import com.evsanor.pressreader.android.core.Service;

/**
 * The app's accessor for the current service: the active service of the app's registry.
 */
public final class CurrentService {

    public static Service get() {
        return AppContext.get().getServiceManager().getCurrentService();
    }
}
