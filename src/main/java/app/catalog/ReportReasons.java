/*
 * A lookup table from report reason codes 0 to 4 to their names. SparseArray.get returns null for
 * any other code.
 */
package app.catalog;

import android.util.SparseArray;

public final class ReportReasons {
    public static SparseArray<String> REASONS;

    static {
        SparseArray<String> sparseArray = new SparseArray<>();
        REASONS = sparseArray;
        sparseArray.put(0, "Spam");
        REASONS.put(1, "Unlawful");
        REASONS.put(2, "Harassment");
        REASONS.put(3, "Indecent");
        REASONS.put(4, "Irrelevant");
    }
}
