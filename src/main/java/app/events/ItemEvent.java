// An event about a feed item, posted on the app's event bus (bus.EventBus); owner rows listen for it.
package app.events;

public final class ItemEvent {
}
