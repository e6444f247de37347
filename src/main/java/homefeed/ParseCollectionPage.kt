/*
 * Turns one collection response into feed items and updates the provider's paging state. LastToken
 * is stored when Meta holds a non-null one. An empty Items array sets endReached and yields only
 * an end-of-list item, and only when the provider allows paging. A non-empty array is parsed by
 * the provider and filtered through VisibleArticlesFilter. A response without Items, or whose
 * Items is not an array, becomes an IOException error.
 */
package homefeed

import com.google.gson.JsonElement
import java.io.IOException
import java.util.ArrayList
import feeditems.BaseListItemModel
import feeditems.EndOfListItem as NoMoreItemsModel
import io.reactivex.rxjava3.core.Observable

class ParseCollectionPage(private val provider: CollectionProvider) : (JsonElement) -> Observable<List<BaseListItemModel>> {
    override fun invoke(rsp: JsonElement): Observable<List<BaseListItemModel>> {
        val article = rsp.asJsonObject
        if (article.has("Items")) {

            val meta = article["Meta"].asJsonObject
            if (meta.has("LastToken") && !meta["LastToken"].isJsonNull) {
                provider.lastToken = meta["LastToken"].asString
            }

            val articles = article["Items"]
            if (articles.isJsonArray) {

                val data = articles.asJsonArray
                if (data.size() == 0) {
                    provider.endReached = true

                    val topics: MutableList<BaseListItemModel> = ArrayList()
                    if (provider.allowsPaging()) {
                        topics.add(NoMoreItemsModel())
                    }
                    return Observable.just(topics)
                }
                return provider.parseItems(data)
                        .map(VisibleArticlesFilter(provider))
                        .toObservable()
            }
        }
        return Observable.error(IOException("Something went wrong"))
    }
}
