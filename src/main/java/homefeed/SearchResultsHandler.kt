package homefeed

import com.google.gson.JsonArray
import feeditems.BaseListItemModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A page of search results: the next request asks the page after it; an empty page ends the feed,
 * else its items become rows (SearchFeedProvider.parseSearchResults).
 */
internal class SearchResultsHandler(private val provider: SearchFeedProvider) : Function<JsonArray, ObservableSource<List<BaseListItemModel>>> {
    override fun apply(items: JsonArray): ObservableSource<List<BaseListItemModel>> {
        provider.page++
        if (items.size() == 0) {
            provider.exhausted = true
            return Observable.just(emptyList())
        }
        return provider.parseSearchResults(items, provider.getQueryParams()).toObservable()
    }
}
