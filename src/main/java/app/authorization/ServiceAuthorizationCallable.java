// ServiceAuthorizationCallable: registers the device to a service through an outside provider's account (id and pin).
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.XmlRequest;

import java.util.concurrent.Callable;

public final class ServiceAuthorizationCallable implements Callable<Service> {
    public final AuthChecker checker;
    public final Service service;
    public final String serviceName;
    public final String provider;
    public final String id;
    public final String pin;

    public ServiceAuthorizationCallable(AuthChecker checker, Service service, String serviceName, String provider, String id, String pin) {
        this.checker = checker;
        this.service = service;
        this.serviceName = serviceName;
        this.provider = provider;
        this.id = id;
        this.pin = pin;
    }

    @Override
    public final Service call() {
        RegistrationClient client = checker.registrationClient;
        // A service already known under that name is signed out first, as with a registration.
        if (service != null) {
            client.signOut(service, false);
        }
        XmlRequest request = new XmlRequest("universal-register", true);
        request.useCache = false;
        request.body = "<service-name>" + request.escapeXml(serviceName) + "</service-name>"
                + "<provider>" + request.escapeXml(provider) + "</provider>"
                + client.buildAccountXml(id, pin, null, "");
        return client.register(checker.serverUrl, null, request, Service.AccountType.RegisteredUser);
    }
}
