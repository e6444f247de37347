// The featured content of the current hot spot or documents service, as last loaded.
package featured

import app.main.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel

class FeaturedContentRepository {

    /** Counts the changes of [content], so flows can follow them. */
    private val changes = MutableStateFlow(0)

    @Volatile
    var content: Resource<List<FeaturedModel>> = Resource.Empty()
        set(value) {
            field = value
            changes.value++
        }

    /** The content, now and after each change. */
    fun featuredUpdates(): Flow<Result<Resource<List<FeaturedModel>>>> = changes.map { Result.success(content) }

    /** Runs [onChange] now and after each change of the content. */
    fun hotSpotUpdates(onChange: () -> Unit): Flow<Int> = changes.onEach { onChange() }

    fun content(): Resource<List<FeaturedModel>> = content

    /** The loaded document with this id, or null. */
    fun getDocument(id: Int): FeaturedModel.Document? =
        content.data?.filterIsInstance<FeaturedModel.Document>()?.find { it.id == id }

    /** The loaded featured items (documents filed under a category). */
    fun featuredItems(): List<FeaturedModel.FeaturedItem> =
        content.data?.filterIsInstance<FeaturedModel.FeaturedItem>() ?: emptyList()

    /** The loaded document with this id, as a flow of one result (a failure when none is loaded). */
    fun loadDocument(id: Int): Flow<Result<FeaturedModel.Document>> =
        flow { emit(runCatching { getDocument(id) ?: throw NoSuchElementException("No featured document $id") }) }

    fun clear() {
        content = Resource.Empty()
    }
}
