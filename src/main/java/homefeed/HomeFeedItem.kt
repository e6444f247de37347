// An item of the home feed: a section to open by its id and title, with its score.
package homefeed

import com.google.gson.JsonObject

class HomeFeedItem(val id: String?, val title: String?, val score: Double) {
    /** An item as the server sends it ("id", "title", "score"). */
    constructor(json: JsonObject) : this(
        json.get("id")?.takeUnless { it.isJsonNull }?.asString,
        json.get("title")?.takeUnless { it.isJsonNull }?.asString,
        json.get("score")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
    )
}
