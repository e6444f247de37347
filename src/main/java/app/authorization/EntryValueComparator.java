/*
 * Orders map entries by their String values, ignoring case, so "apple" sorts before "Banana";
 * values that are not Strings throw ClassCastException.
 */
package app.authorization;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    public static final EntryValueComparator INSTANCE = new EntryValueComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Map.Entry entry = (Map.Entry) obj;
        Map.Entry entry2 = (Map.Entry) obj2;
        return ((String) entry.getValue()).compareToIgnoreCase((String) entry2.getValue());
    }
}
