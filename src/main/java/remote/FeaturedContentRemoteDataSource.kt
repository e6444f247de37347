// FeaturedContentRemoteDataSource: the server's featured content: one document, the featured publications and the hot spot's featured content.
package remote

import com.evsanor.pressreader.android.v3.featured.data.model.FeaturedContentDto
import kotlinx.coroutines.flow.Flow

interface FeaturedContentRemoteDataSource {

    fun getDocument(id: Int): Flow<Result<FeaturedContentDto.Document>>

    fun getFeaturedPublications(): Flow<Result<FeaturedContentDto.Publications>>

    fun getHotSpotFeaturedPublications(): Flow<Result<FeaturedContentDto.Content>>
}
