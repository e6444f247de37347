// A count of list items that a filter reads alongside its test.
package lists;

public final class ItemList {
    public static int itemCount;

    private ItemList() {
    }
}
