// FeaturedContentSource: the featured content of the hot spot and the featured publications, loaded and kept for the hub.
package app.featured

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity
import kotlinx.coroutines.flow.Flow

interface FeaturedContentSource {

    fun reset()

    fun filterPublications(filter: NewspaperFilter): List<FeaturedContentEntity.Document>

    fun findPublicationById(id: Int): FeaturedContentEntity.Document?

    fun getDocument(id: Int): Flow<Result<FeaturedContentEntity.Document>>

    fun observePublications(): Flow<Result<List<FeaturedContentEntity.Publication>>>

    suspend fun getHotSpotFeaturedPublications(onComplete: () -> Unit): Flow<Result<Unit>>

    fun getPublications(): List<FeaturedContentEntity.Document>

    fun getPublicationsState(): Resource<List<FeaturedContentEntity>>
}
