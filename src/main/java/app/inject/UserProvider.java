// UserProvider: who the user of the current service is.
package app.inject;

import com.evsanor.pressreader.android.core.Service;

public final class UserProvider {

    private final AppContext context;

    public UserProvider(final AppContext context) {
        this.context = context;
    }

    /** The service's name and the user's name; null without a current service. */
    public String userKey() {
        final Service service = context.getServiceManager().getCurrentService();
        return service == null ? null : service.name + "/" + (service.userName == null ? "" : service.userName);
    }
}
