// Takes the reader's events (bus.EventBus) for the page view it drives.
package handlers;

import events.ReaderEvent;

public interface ReaderEventHandler {
    void handle(ReaderEvent event);
}
