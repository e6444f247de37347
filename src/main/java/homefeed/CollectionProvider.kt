// A feed of a server collection's articles (v<apiVersion>/collections/<id>/items), paged by the last item's token.
package homefeed

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray
import feeditems.BaseListItemModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

open class CollectionProvider(
    service: Service?,
    val appId: String?,
    val collection: Collection,
    /** Whether special items (type 8) are left out of the pages. */
    @JvmField var hideSpecialItems: Boolean,
    /** Whether each page's items go to the store callback (the offline cache). */
    val storeItems: Boolean
) : BaseHomeFeedTask(service) {

    /** The token of the last item loaded; the next page starts after it. */
    @JvmField
    var lastToken: String? = null

    open fun allowsPaging() = true

    override fun fetchItems(): Observable<List<BaseListItemModel>> {
        val request = ServiceRequest(service, "v${collection.apiVersion}/collections/${collection.id}/items")
        request.addParam("limit", "20")
        lastToken?.let { request.addParam("token", it) }
        queryParams?.let { request.addParam("publicAccessOnly", it.isPublicAccessOnly.toString()) }
        return request.get().toObservable().flatMap(ParseCollectionPage(this))
    }

    /** A page's items as rows; stored first (from the loaded count on) when the provider keeps them. */
    fun parseItems(items: JsonArray): Single<List<BaseListItemModel>> {
        if (storeItems) {
            mStoreCallback?.apply(items, loadedItems.size, items.size())
        }
        return mapItems(items)
    }
}
