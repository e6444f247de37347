// DefaultFeaturedContentRemoteDataSource: the current service's featured content, asked of the server
// (GET v1/featured/content, v1/featured/publications, v1/featured/documents/{id}).
package remote

import app.inject.AppContext
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedContentDto
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultFeaturedContentRemoteDataSource : FeaturedContentRemoteDataSource {

    override fun getDocument(id: Int): Flow<Result<FeaturedContentDto.Document>> =
        request("v1/featured/documents/$id") { Gson().fromJson(it, FeaturedContentDto.Document::class.java) }

    override fun getFeaturedPublications(): Flow<Result<FeaturedContentDto.Publications>> =
        request("v1/featured/publications") { Gson().fromJson(it, FeaturedContentDto.Publications::class.java) }

    /** Items with a cid are publications, the others documents. */
    override fun getHotSpotFeaturedPublications(): Flow<Result<FeaturedContentDto.Content>> = request("v1/featured/content") { json ->
        FeaturedContentDto.Content(json.asJsonObject["items"].asJsonArray.map { item ->
            Gson().fromJson(item, if (item.asJsonObject.has("cid")) FeaturedContentDto.Publication::class.java else FeaturedContentDto.Document::class.java)
        })
    }

    /** Blocks while the server answers; a failed request is a failure result. */
    private fun <T> request(path: String, parse: (JsonElement) -> T): Flow<Result<T>> = flow {
        emit(runCatching { parse(ServiceRequest(AppContext.getInstance().serviceManager.currentService, path).get().blockingGet()) })
    }
}
