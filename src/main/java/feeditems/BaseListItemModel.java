// A row of a feed list; its type picks the row's layout and holder.
package feeditems;

public interface BaseListItemModel {
    int getType();
}
