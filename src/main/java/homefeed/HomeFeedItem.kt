// One item of the home feed's list of topics: its id, title and score.
package homefeed

import com.google.gson.JsonObject

class HomeFeedItem(val id: String, val title: String, val score: Double) {

    /** From the server's JSON (keys normalized to lower-case first letters). */
    constructor(json: JsonObject) : this(
        json.get("id")?.takeUnless { it.isJsonNull }?.asString ?: "",
        json.get("title")?.takeUnless { it.isJsonNull }?.asString ?: "",
        json.get("score")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
    )
}
