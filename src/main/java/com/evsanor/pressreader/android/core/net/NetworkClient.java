// NetworkClient: the back-end client of the service registry, handed to the bundles store.
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.ServiceManager;

public class NetworkClient {

    public final ServiceManager serviceManager;

    public NetworkClient(final ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
