// Queries of the app's database; null when there is no database to ask.
package yi

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

object QueryHelper {

    fun query(db: SQLiteDatabase?, table: String, columns: Array<String>?, selection: String?, args: Array<String>?,
              orderBy: String?): Cursor? = db?.query(table, columns, selection, args, null, null, orderBy)
}
