// Asks the feed lists shown to load their items again.
package messages;

public class FeedRefreshEvent {
}
