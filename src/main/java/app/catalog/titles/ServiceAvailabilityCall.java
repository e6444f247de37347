// ServiceAvailabilityCall: the services whose catalogues are listed together with a service (kind 1):
// that service first, then the app's other active services.
package app.catalog.titles;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.inject.AppContext;

public final class ServiceAvailabilityCall implements Callable<List<Service>> {
    public final Service service;
    public final int kind;

    public ServiceAvailabilityCall(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public List<Service> call() {
        List<Service> services = new ArrayList<>();
        services.add(service);
        for (Service other : AppContext.get().getServiceManager().getServices()) {
            if (other.isActive && other.id != service.id) {
                services.add(other);
            }
        }
        return services;
    }
}
