// CollectionGroup: the collections of one profile, with the cid they were asked for.
package collectiongroup

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray

class CollectionGroup : ArrayList<Collection> {

    var cid: String? = null

    /** The name the group is shown under. */
    var name: String? = null

    constructor(capacity: Int) : super(capacity)

    constructor(items: kotlin.collections.Collection<Collection>) : super(items)

    companion object {
        /** One collection for each object of the array. */
        @JvmStatic
        fun fromJsonArray(array: JsonArray): CollectionGroup = CollectionGroup(array.map { Collection(it.asJsonObject) })
    }
}
