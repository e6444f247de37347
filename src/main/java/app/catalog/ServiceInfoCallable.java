/*
 * A Callable that fetches service info by name. It runs a "get-service-info" XML request whose
 * listeners fill a new ServiceInfo with the service name and whether authorization is required.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class ServiceInfoCallable implements Callable {
    public final Service service = null;
    public final String serviceName;

    public ServiceInfoCallable(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public final Object call() {
        Service service = this.service;
        String name = this.serviceName;
        ServiceInfo serviceInfo = new ServiceInfo();
        XmlRequest xmlRequest = new XmlRequest("get-service-info", false);
        // Listeners are attached before execute so the parsed values land in serviceInfo during
        // the request.
        xmlRequest.root.getChild("servicename").setEndTextElementListener(new ServiceNameListener(serviceInfo));
        xmlRequest.root.getChild("authorizedRequire").setEndTextElementListener(new AuthorizedListener(serviceInfo));
        xmlRequest.execute(service, name);
        // Elements absent from the response leave name null and authorized false, and pending
        // keeps its default of true.
        return serviceInfo;
    }
}
