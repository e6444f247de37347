// The services a screen may list: all known ones, or those the user is signed in to.
package com.evsanor.pressreader.android.core;

import java.util.ArrayList;
import java.util.List;

public class ServicesProvider {

    private final ServiceManager serviceManager;

    public ServicesProvider(final ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    /**
     * The known services, or only the authorized ones when asked.
     */
    public List<Service> getServices(final boolean authorizedOnly) {
        return authorizedOnly ? getAuthorizedServices() : new ArrayList<>(serviceManager.getServices());
    }

    public List<Service> getAuthorizedServices() {
        final List<Service> authorized = new ArrayList<>();
        for (final Service service : serviceManager.getServices()) {
            if (service.isAuthorized()) {
                authorized.add(service);
            }
        }
        return authorized;
    }
}
