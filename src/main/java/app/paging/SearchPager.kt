// SearchPager: pages of a catalogue search by text (GET catalog/publications with q, offset, limit, orderBy).
package app.paging

import app.hits.PublicationHit
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import io.reactivex.rxjava3.core.Single

class SearchPager(private val pageConfig: PageConfig) {

    enum class Sorting(val orderBy: String) { Relevance("relevance") }

    /**
     * The page of hits starting at offset (a multiple of the page size), in the sorting's order.
     */
    fun search(service: Service, text: String, offset: Int, sorting: Sorting): Single<List<PublicationHit>> {
        val request = ServiceRequest(service, "catalog/publications")
        request.addParam("service", service.name)
        request.addParam("q", text)
        request.addParam("orderBy", sorting.orderBy)
        request.addParam("offset", offset.toString())
        request.addParam("limit", pageConfig.pageSize.toString())
        return request.get().map { json -> json.asJsonArray.map { PublicationHit(it.asJsonObject.get("cid").asString) } }
    }
}
