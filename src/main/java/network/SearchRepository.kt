// The back end's articles search (GET search/articles): one page of the articles matching a query.
package network

import app.catalog.SortOrder
import com.braze.ui.widget.e_2
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single
import query.SearchQuery

object SearchRepository {
    /**
     * The page (from 0) of pageSize articles matching the query's text in the current service, by
     * relevance or newest first; the answer carries "items", "continuationToken" and "queryTokens".
     */
    fun getArticlesSearchResults(query: SearchQuery, pageSize: Int, page: Int, sort: SortOrder): Single<JsonElement> {
        val request = ServiceRequest(e_2.a(), "search/articles")
        request.addParam("q", query.text)
        request.addParam("type", query.type)
        request.addParam("limit", pageSize.toString())
        request.addParam("offset", (page * pageSize).toString())
        request.addParam("orderBy", if (sort == SortOrder.Date) "date" else "relevance")
        return request.get()
    }
}
