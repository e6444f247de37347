// ActivateOfferAction: activates a campaign offer for the service's account (v1/offers/{id}/activate).
package api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.functions.Action;

public final class ActivateOfferAction implements Action {
    public final String offerId;
    public final Service service;

    public ActivateOfferAction(String offerId, Service service) {
        this.offerId = offerId;
        this.service = service;
    }

    @Override
    public void run() {
        // blockingGet holds the calling thread until the POST finishes and rethrows its error, so
        // run must be called off the main thread.
        new ServiceRequest(service, "v1/offers/" + offerId + "/activate").post().blockingGet();
    }
}
