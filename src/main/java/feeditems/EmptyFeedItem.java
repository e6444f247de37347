// The row a feed shows when a page came back with no items: the feed's end.
package feeditems;

public class EmptyFeedItem extends EndOfListItem {
}
