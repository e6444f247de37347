// Marks feed rows that only make sense online; the home feed drops them while offline.
package feeditems;

public interface OnlineItemModel extends BaseListItemModel {
}
