// Posted on the event bus about a collection of saved articles; kind 0 opens it.
package bq

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionEvent(val kind: Int, val collection: Collection)
