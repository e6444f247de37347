/*
 * Callable that executes an XmlRequest on a service and returns whatever the request holds in its
 * result field afterwards, wrapped with Optional.of.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import app.main.Optional;

import java.util.concurrent.Callable;

public final class RequestCallable implements Callable {
    public final XmlRequest request;
    public final Service service;

    public RequestCallable(XmlRequest request, Service service) {
        this.request = request;
        this.service = service;
    }

    @Override
    public final Object call() {
        request.execute(this.service, null);
        return Optional.of(request.result);
    }
}
