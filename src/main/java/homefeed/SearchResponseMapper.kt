package homefeed

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.rxjava3.functions.Function

/**
 * The found articles' data ({"Articles": [...]}, articles/GetItems) as feed items: {type 1, id, data}
 * each, the form DeviceList.mapItems reads.
 */
internal object SearchResponseMapper : Function<JsonElement, JsonArray> {
    override fun apply(response: JsonElement): JsonArray {
        val items = JsonArray()
        for (article in response.asJsonObject.getAsJsonArray("Articles")) {
            val item = JsonObject()
            item.addProperty("type", 1)
            item.add("id", article.asJsonObject["Id"])
            item.add("data", article)
            items.add(item)
        }
        return items
    }
}
