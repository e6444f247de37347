// CollectionEvent: what the profile screen is told about one of its collections: 0 show it, 1 new, 3 edit, 5 edited (2, 4 need nothing).
package events

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionEvent(@JvmField val type: Int, @JvmField val collection: Collection)
