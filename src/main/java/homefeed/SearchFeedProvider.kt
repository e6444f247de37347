/*
 * Feeds article search results into the home feed a page at a time. When online and not in offline
 * mode, loadArticles runs a relevance-sorted search of 20 per page and passes the response to
 * SearchResultsHandler; otherwise ProviderCallable supplies the data. parseSearchResults rewrites
 * region hits in the response before fetching and parsing the matching articles. page and
 * exhausted hold the paging state, and reset clears both.
 */
package homefeed

import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import gj.ProviderCallable
import app.catalog.SearchApi
import app.catalog.SortOrder
import java.util.HashSet
import app.inject.AppContext
import ua.ArticleSearchQuery
import feeditems.BaseListItemModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.main.ConnectivityUtils

internal class SearchFeedProvider(service: Service?, private val params: ArticleSearchQuery) : BaseHomeFeedTask(service) {
    override fun parseSearchResults(
        response: JsonArray,
        params: HashMap<String, String>
    ): Single<List<BaseListItemModel>> {

        val regionIds = HashSet<String>()

        // Items with a non-null RegionId are rewritten in place with that id as Id and Type set to
        // 1. The ids are collected for fetchArticles, and duplicates collapse in the set.
        for (factor in response) {
            val item = factor.asJsonObject
            if (item["RegionId"] != null && !item["RegionId"].isJsonNull) {
                val id = item["RegionId"].asString
                item.addProperty("Id", id)
                item.addProperty("Type", 1)
                regionIds.add(id)
            }
        }

        // Mapping and parsing run on the computation scheduler.
        return fetchArticles(regionIds, params)
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .map(SearchResponseMapper)
                .let { parseArticles(it) }
    }

    override fun getViewType(): String = "search"

    var page = 0

    override fun loadArticles(): Observable<List<BaseListItemModel>> {
        // onTerminateDetach drops references to the upstream once the search ends, and the
        // response is handled on the computation scheduler.
        if (ConnectivityUtils.isNetworkConnected() && !AppContext.getInstance().getUserSettings().isOfflineMode()) {
            return io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable(
                SearchApi.searchArticles(params, 20, page, SortOrder.Relevance)
                    .onTerminateDetach()
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()),
                SearchResultsHandler(this)
            )
        } else {
            return io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable(ProviderCallable(this, 1))
        }
    }

    var exhausted = false

    /**
     * isLoaded reports exhausted, which reset clears.
     */
    override fun isLoaded() = exhausted

    override fun reset() {
        exhausted = false
        page = 0
    }
    override fun getQueryParams(): HashMap<String, String> {
        // Returns a new map on each call, so a caller's changes do not carry over to later calls.
        return SearchQueryParams()
    }

    class SearchQueryParams(): HashMap<String,String>() {
        init {
            put("socialInfoArticles", "")
            put("comment","LatestByAll")
        }
    }
}
