// ServicePair: the service manager and the store of services, handed on together.
package app.catalog;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.ServiceStore;

public final class ServicePair {

    public final ServiceManager manager;

    public final ServiceStore store;

    public ServicePair(final ServiceManager manager, final ServiceStore store) {
        this.manager = manager;
        this.store = store;
    }
}
