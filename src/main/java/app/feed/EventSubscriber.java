/*
 * A single shared consumer of item events. Accepting an event only reads a view-type constant and
 * changes no state.
 */
package app.feed;

import app.events.ItemEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class EventSubscriber implements Consumer<ItemEvent> {
    public static final EventSubscriber INSTANCE = new EventSubscriber();

    @Override
    public void accept(ItemEvent itemEvent) {
        int viewType = OwnerHolder.VIEW_TYPE;
    }
}
