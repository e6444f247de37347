// A row of a feed list; its type picks the row's layout and holder.
package feeditems;

public interface BaseListItemModel {
    int getType();

    /** The row's key among the list's rows, where it has one. */
    default String getKey() {
        return null;
    }

    /** The row's stable id in the list. */
    default long getItemId() {
        return getType();
    }

    /** The row's label, where it shows one. */
    default String label() {
        return null;
    }
}
