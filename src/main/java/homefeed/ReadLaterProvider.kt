/*
 * Collection provider for the read-later list with paging off, so ParseCollectionPage adds no
 * end-of-list item for an empty page.
 */
package homefeed

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class ReadLaterProvider(
        service: Service?,
        appId: String?,
        collection: Collection
) : CollectionProvider(service, appId, collection, true, true) {

    override fun allowsPaging() = false
}
