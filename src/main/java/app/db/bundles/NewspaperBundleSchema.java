/*
 * Holds index statements and a delete helper for the newspapers_to_bundles table.
 */
package app.db.bundles;

import android.database.sqlite.SQLiteDatabase;

import tables.BaseTable;

public final class NewspaperBundleSchema extends BaseTable {

    public static final String[] bundleIndexSql = new String[]{
            "CREATE INDEX newspapers_to_bundles_idx_bundle_by_cid ON newspapers_to_bundles(cid);",
            "CREATE INDEX newspapers_to_bundles_idx_by_bundle_id ON newspapers_to_bundles(bundle_id);"
    };

    /**
     * Removes every row for the given service; the id is a long, so it goes into the where clause
     * as a plain number.
     */
    public static void deleteByServiceId(SQLiteDatabase db, long serviceId) {
        db.delete("newspapers_to_bundles", "service_id=" + serviceId, null);
    }
}
