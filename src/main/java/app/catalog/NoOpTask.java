package app.catalog;

import functions.RunnableAction;

/**
 * A single shared instance. Running it has no effect beyond the field read.
 */
public final class NoOpTask implements RunnableAction {
    public static final NoOpTask INSTANCE = new NoOpTask();

    @Override
    public final void run() {
        // Reading the field only makes sure DeliveryQueueService is initialised.
        byte[] bytes = DeliveryQueueService.bytes;
    }
}
