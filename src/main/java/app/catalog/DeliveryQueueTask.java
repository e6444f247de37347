/*
 * Discovers the delivery queue host. It builds the DeliveryQueue.ashx URL for the current region,
 * runs an XML request against the current service, and hands the text of the host element to the
 * queue service.
 */
package app.catalog;

import java.util.Objects;

import app.api.ApiSettings;
import app.inject.AppContext;
import functions.RunnableAction;
import logging.ErrorLogger;
import xmlhandlers.TextHandler;

public final class DeliveryQueueTask implements RunnableAction {
    public final DeliveryQueueService deliveryQueue;

    public DeliveryQueueTask(DeliveryQueueService deliveryQueue) {
        this.deliveryQueue = deliveryQueue;
    }

    @Override
    public final void run() {
        DeliveryQueueService deliveryQueue = this.deliveryQueue;
        Objects.requireNonNull(deliveryQueue);
        // The URL joins the API base URL, the current region's path and the endpoint, so base B
        // and path P give "B/P/DeliveryQueue.ashx".
        String format = String.format("%s/%s/DeliveryQueue.ashx", ApiSettings.instance.baseUrl(), (String) XmlRequest.paths.get(XmlRequest.region));
        XmlRequest xmlRequest = new XmlRequest("dq-discovery", false);
        xmlRequest.validate = false;
        // The listener is registered before execute so that it is in place when the response is
        // parsed.
        xmlRequest.root.getChild("host").setEndTextElementListener(new TextHandler(deliveryQueue, 1));
        try {
            xmlRequest.execute(AppContext.instance().getServiceManager().getCurrentService(), format);
        } catch (Exception e) {
            // Failures are only logged, and the task returns normally.
            ErrorLogger.log(e);
        }
    }
}
