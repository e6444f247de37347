// Loads what a service grants its user and keeps it on the service.
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.core.Maybe;
import logging.ErrorLogger;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ServiceProfileRequests {
    private ServiceProfileRequests() {
    }

    /** The profile once loaded; nothing when it cannot be (the error is logged). */
    public static Maybe<ServiceProfile> loadProfile(Service service) {
        return new ServiceRequest(service, "v1/services/profile").get()
                .subscribeOn(Schedulers.io())
                .map(json -> {
                    service.profile = new ServiceProfile(json.getAsJsonObject());
                    return service.profile;
                })
                .toMaybe()
                .doOnError(ErrorLogger::log)
                .onErrorComplete();
    }
}
