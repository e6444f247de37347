// Loads what a service grants its user and keeps it on the service.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ServiceProfileRequests {
    private ServiceProfileRequests() {
    }

    public static Single<ServiceProfile> loadProfile(Service service) {
        return new ServiceRequest(service, "v1/services/profile").get()
                .subscribeOn(Schedulers.io())
                .map(json -> {
                    service.profile = new ServiceProfile(json.getAsJsonObject());
                    return service.profile;
                });
    }
}
