/*
 * Reads every cached row of the owner's collection and gathers each stored article JSON into one
 * array. The offline path in CachedCollectionProvider hands that array to the wrapped task for
 * parsing.
 */
package homefeed

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.util.concurrent.Callable
import yi.QueryHelper

internal class CollectionArticlesLoader(
    private val owner: CachedCollectionProvider<*>
) : Callable<JsonArray> {
    override fun call(): JsonArray {
        val database = owner.database
        val fileName = owner.cacheFileName

        val articles = JsonArray()
        // A null cursor yields an empty array, and use closes the cursor even if parsing a row
        // throws.
        QueryHelper.query(database.helper.getDatabase(), "articles", null, "collection_id='$fileName'", null, null)?.use {
            while(it.moveToNext()) {
                val jsonText = it.getString(it.getColumnIndex("article_json"))
                val json = JsonParser.parseString(jsonText).asJsonObject
                articles.add(json)
            }
        }

        return articles
    }
}
