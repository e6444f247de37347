package xmlhandlers;

import android.sax.EndTextElementListener;

import app.catalog.DeliveryQueueService;

/**
 * Hands an element's text to its target; kind 1 makes it the delivery queue's host.
 */
public final class TextHandler implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public TextHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void end(String body) {
        if (kind == 1) {
            ((DeliveryQueueService) target).host = body;
        }
    }
}
