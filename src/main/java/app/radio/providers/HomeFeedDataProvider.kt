// HomeFeedDataProvider: the top of the home feed, with an optional article put first.
package app.radio.providers

import app.catalog.HomeFeedApi
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Single

class HomeFeedDataProvider(val articleId: String?) : RadioDataProvider() {
    override fun fetch(): Single<JsonElement> = HomeFeedApi.fetchHomeFeed(1, null, articleId, 20, false)
}
