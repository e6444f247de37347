// The featured content of the current hot spot or documents service, as the loader (FeaturedContentSource) last loaded it, in the hub's FeaturedModel.
package featured

import app.featured.FeaturedContentSource
import app.main.Resource
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel
import flows.mapSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class FeaturedContentRepository(private val source: FeaturedContentSource) {

    /** The content as it is now. */
    fun featuredUpdates(): Flow<Result<Resource<List<FeaturedModel>>>> = flowOf(Result.success(content()))

    /** Loads the content (once until [clear]) and runs [onChange] when the load ends. */
    fun hotSpotUpdates(onChange: () -> Unit): Flow<Result<Unit>> = flow { emitAll(source.getHotSpotFeaturedPublications(onChange)) }

    /** A loaded list is the content; the loader keeps its state loading while it has one. */
    fun content(): Resource<List<FeaturedModel>> = source.getPublicationsState().let { state ->
        state.data?.let { entities -> Resource.Success(entities.map(::toModel), false) } ?: state.withData(null)
    }

    /** The loaded document with this id, or null. */
    fun getDocument(id: Int): FeaturedModel.Document? = source.findPublicationById(id)?.let { FeaturedModel.Document(it.id) }

    /** The loaded featured items (documents filed under a category). */
    fun featuredItems(): List<FeaturedModel.FeaturedItem> =
        content().data?.filterIsInstance<FeaturedModel.FeaturedItem>() ?: emptyList()

    /** The document with this id, asked of the server. */
    fun loadDocument(id: Int): Flow<Result<FeaturedModel.Document>> = source.getDocument(id).mapSuccess { FeaturedModel.Document(it.id) }

    fun clear() = source.reset()

    /** A document is an item filed under its key; a publication is a hot spot's featured title. */
    private fun toModel(entity: FeaturedContentEntity): FeaturedModel = when (entity) {
        is FeaturedContentEntity.Document -> FeaturedModel.FeaturedItem(entity.id, entity.title, FeaturedModel.Category(entity.key))
        is FeaturedContentEntity.Publication -> FeaturedModel.HotSpotItem(entity.cid)
    }
}
