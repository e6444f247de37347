/*
 * Serves featured content from a remote data source and keeps in memory the last loaded documents,
 * their load state and a cached list of featured publications. getHotSpotFeaturedPublications
 * fills publications and publicationsState, which filterPublications, findPublicationById and the
 * getters then read, while observePublications fills hotSpotCache. reset clears publicationsState
 * and hotSpotCache so that the next request fetches again. When the mirovik is enabled, an
 * EditionChangeListener calls reset each time the reported edition changes.
 */
package app.featured

import app.main.Resource

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedContentEntity

import gj.AppConfiguration

import io.reactivex.rxjava3.disposables.DisposableContainer

import editions.Edition

import flows.mapSuccess

import mirovik.MirovikController

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import remote.FeaturedContentRemoteDataSource

internal class DefaultFeaturedContentRepository(
    val featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
    appConfiguration: AppConfiguration,
    mirovikController: MirovikController,
    compositeDisposable: DisposableContainer
) : FeaturedContentSource {
    /**
     * Starts Empty, and getHotSpotFeaturedPublications loads only while it is Empty, so reset is
     * what allows another load.
     */
    private var publicationsState: Resource<List<FeaturedContentEntity>> = Resource.Empty()
    /**
     * Holds only the Document entries of the last successful hot-spot load; filterPublications and
     * findPublicationById search this list.
     */
    private var publications: List<FeaturedContentEntity.Document> = emptyList()
    /**
     * Null means nothing is cached, so observePublications fetches remotely.
     */
    var hotSpotCache: List<FeaturedContentEntity.Publication>? = null
    /**
     * Holds the last edition the listener recorded, which it compares against to detect a change.
     */
    var currentEdition: Edition? = null
    val editionListener = EditionChangeListener(this)

    init {
        // Edition changes reported by the mirovik reset the loaded featured content
        if (appConfiguration.mirovik.enabled) {
            // The container passed in holds the subscription and so controls when it is disposed.
            compositeDisposable.add(mirovikController.subscribe(editionListener))
        }
    }

    override fun reset() {
        publicationsState = Resource.Empty()
        hotSpotCache = null
    }

    override fun filterPublications(filter: NewspaperFilter): List<FeaturedContentEntity.Document> {
        // A null featuredKey gives an empty list; otherwise keys match ignoring case, so a
        // document keyed "News" matches a filter key "news".
        return filter.featuredKey?.let { id -> publications.filter { it.key.equals(id, true) } } ?: emptyList()
    }

    override fun findPublicationById(id: Int): FeaturedContentEntity.Document? {
        // Returns the first document with that id, or null when none matches or nothing has been
        // loaded.
        return publications.find { it.id == id }
    }

    override fun getDocument(id: Int): Flow<Result<FeaturedContentEntity.Document>> {
        // Successful results are converted to entities through DocumentMappingContinuation.
        return featuredContentRemoteDataSource.getDocument(id)
            .mapSuccess { DocumentMappingContinuation(it).map() }
    }

    /**
     * A cached list is replayed as one success with no remote call; otherwise a failure clears the
     * cache and a success stores the mapped list for later calls.
     */
    override fun observePublications(): Flow<Result<List<FeaturedContentEntity.Publication>>> = hotSpotCache?.let {
        flowOf(Result.success(it))
    } ?: featuredContentRemoteDataSource.getFeaturedPublications()
        .onEach { result -> result.onFailure { hotSpotCache = null } }
        .mapSuccess { it.toPublications() }
        .onEach { result -> result.onSuccess { hotSpotCache = it } }

    // Loads only while nothing has been requested since the last reset
    override suspend fun getHotSpotFeaturedPublications(
        onComplete: () -> Unit
    ): Flow<Result<Unit>> = if (publicationsState is Resource.Empty<*>) {
        // The state leaves Empty before the flow is collected, so repeated calls take the no-op
        // branch until reset.
        publicationsState = publicationsState.toLoading(refreshing = true)
        featuredContentRemoteDataSource.getHotSpotFeaturedPublications()
            .mapSuccess { dto ->
                dto.toEntities().also { entities ->
                    publications = entities.filterIsInstance<FeaturedContentEntity.Document>()
                }
            }
            .onEach { result ->
                val featuredModels = result.getOrNull()
                // A result without a value becomes an error state carrying the exception message,
                // or an empty message when the exception has none.
                publicationsState = featuredModels?.let { models ->
                    publicationsState.withData(models)
                } ?: publicationsState.createError(
                    result.exceptionOrNull()?.message ?: "",
                    false
                )
                // Runs for each emitted result, after the state has been updated.
                onComplete()
            }
            .map { Result.success(Unit) }
    } else {
        // When a load is already loading, loaded or failed, nothing is fetched and a single
        // success is emitted.
        flowOf(Result.success(Unit))
    }

    override fun getPublications() = publications

    override fun getPublicationsState() = publicationsState
}
