/*
 * Shared stateless comparator for IssueDateInfo that reverses the natural order of the date field
 * by comparing the right-hand date against the left.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateComparator implements Comparator<IssueDateInfo> {
    public static final IssueDateComparator INSTANCE = new IssueDateComparator();

    @Override
    public final int compare(IssueDateInfo lhs, IssueDateInfo rhs) {
        // Newest first
        return rhs.date.compareTo(lhs.date);
    }
}
