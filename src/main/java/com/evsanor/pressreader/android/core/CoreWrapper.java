// The core services pair (network checker, service registry); built by the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core;

import app.catalog.NetworkChecker;

public class CoreWrapper {
    public final NetworkChecker networkChecker;
    public final ServiceManager serviceManager;

    public CoreWrapper(NetworkChecker networkChecker, ServiceManager serviceManager) {
        this.networkChecker = networkChecker;
        this.serviceManager = serviceManager;
    }
}
