// The parameters a collection's item requests carry.
package homefeed

import android.content.Context

class CollectionQueryParams(val context: Context) {

    /** Only the items the reader may open without a subscription. */
    var isPublicAccessOnly = false
}
