package app.catalog;

/**
 * The delivery queue the app sends to: its host, as the discovery (DeliveryQueueTask) answers it.
 */
public final class DeliveryQueueService {
    public volatile String host;
}
