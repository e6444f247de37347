/*
 * Converts a JSON element that must be an array into a collection group.
 */
package app.provider

import collectiongroup.CollectionGroup
import com.google.gson.JsonElement

object JsonArrayMapper : Function1<JsonElement, CollectionGroup> {
    override fun invoke(response: JsonElement): CollectionGroup {
        return CollectionGroup.fromJsonArray(response.asJsonArray)
    }
}
