// ServiceCallable: whether a service's catalogue has to stay as it is (kind 1): true while the app is
// offline or the service is not active, when no fresh list can be fetched.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.inject.AppContext;

public final class ServiceCallable implements Callable<Boolean> {
    public final Service service;
    public final int kind;

    public ServiceCallable(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return !service.isActive || !AppContext.get().getServiceManager().isOnline();
    }
}
