// The back end's articles search (GET search/articles): one page of the articles matching a query.
package network

import app.catalog.SortOrder
import app.inject.CurrentService
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single
import query.SearchQuery

object SearchRepository {
    /**
     * pageSize articles matching the query's text in the current service from the continuation
     * token (the offset, 0 for the first page), by relevance or newest first; the answer carries
     * "items", the next "continuationToken" and the "queryTokens" the text was split into.
     */
    fun getArticlesSearchResults(query: SearchQuery, pageSize: Int, token: Int, sort: SortOrder): Single<JsonElement> {
        val request = ServiceRequest(CurrentService.get(), "search/articles")
        request.addParam("q", query.text)
        request.addParam("type", query.type)
        request.addParam("limit", pageSize.toString())
        request.addParam("offset", token.toString())
        request.addParam("orderBy", if (sort == SortOrder.Date) "date" else "relevance")
        return request.get()
    }
}
