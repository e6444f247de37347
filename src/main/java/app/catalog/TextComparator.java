/*
 * A comparator for TextEntry objects that sorts them by their text in reverse order.
 */
package app.catalog;

import java.util.Comparator;

import entries.TextEntry;

/** Orders entries by their text, descending. */
public final class TextComparator implements Comparator {
    public static final TextComparator INSTANCE = new TextComparator();

    @Override
    public final int compare(Object o, Object o2) {
        TextEntry first = (TextEntry) o;
        TextEntry second = (TextEntry) o2;
        byte[] bytes = DeliveryQueueService.bytes;
        // The arguments are swapped to reverse the order. String.compareTo compares char values,
        // so "a" sorts before "Z" because 'a' is greater than 'Z'.
        return second.getText().compareTo(first.getText());
    }
}
