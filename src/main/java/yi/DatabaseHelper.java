// The app's database: the articles kept for offline reading, by collection.
package yi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context) {
        // Default cursor factory (null) and schema version 1; SQLiteOpenHelper runs onCreate only
        // when the file has no database yet.
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // The two-column key lets one article sit in many collections, but only once in each.
        db.execSQL("CREATE TABLE articles (article_id TEXT NOT NULL, collection_id TEXT NOT NULL, article_json TEXT NOT NULL, PRIMARY KEY (article_id, collection_id))");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
