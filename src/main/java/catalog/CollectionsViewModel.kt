/*
 * Holds two pieces of screen state as LiveData: the first publication found for a collection id,
 * and a named group of collections. The screen calls init once; later calls are ignored because a
 * non-null collectionId marks the setup as done. If the catalog is disabled and the id is a
 * publication id, init also starts a publication request. It then publishes the collections it was
 * given, or calls refresh to load them. refresh only requests data while collectionsState is
 * Empty, and every subscription goes into one CompositeDisposable that onCleared disposes.
 */
package catalog

import app.catalog.ArticleCollections
import app.catalog.PublicationRequests
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import app.util.toConnectionErrorResultFromResources
import cache.CacheReader
import app.inject.CurrentService
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import gj.AppConfiguration
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import ids.CollectionIds
import io.reactivex.rxjava3.internal.operators.single.SingleDoAfterSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import collectiongroup.CollectionGroup
import storage.CacheWriter
import storage.TimedCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.LazyFactory
import io.reactivex.rxjava3.core.Single

class CollectionsViewModel(
    private val resourcesManager: ResourceProvider,
    private val appConfiguration: AppConfiguration,
) : ViewModel() {

    /**
     * Filled only by init's publication branch: Loading while the request runs, then Success with
     * the first publication, or Error.
     */
    val newspapersState = MutableLiveData<Resource<Publication?>>()

    /**
     * Goes from Empty to Loading to Success or Error and never returns to Empty here, so refresh
     * can start a load only once.
     */
    val collectionsState = MutableLiveData<Resource<CollectionGroup>>()

    /**
     * Stays null until the first init call; once set, it blocks any later init.
     */
    private var collectionId: String? = null
    private var collections: List<Collection>? = null
    private var collectionName: String? = null

    /**
     * Collects every observer that init and refresh subscribe, so onCleared cancels whatever is
     * still pending.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The catalog store is looked up on the first access to value, which only init's publication
     * branch makes.
     */
    private val catalogService = LazyFactory.create {
        AppContext.getInstance().getCatalogStore()
    }

    /**
     * The initial Empty is the state refresh checks before it loads anything.
     */
    init {
        collectionsState.setValue(Resource.Empty())
        newspapersState.setValue(Resource.Empty())
    }

    private val useLegacyCatalog = appConfiguration.catalog.useLegacyCatalog

    /**
     * A non-empty questionId asks PublicationRequests for that id's collections. A null or empty
     * id, for example "", takes the configured user collections instead, read from the cache or
     * fetched fresh. Either way the result is emitted on the main thread.
     */
    private fun loadCollections(service: Service, questionId: String?): Single<CollectionGroup> {
        val observable: Single<CollectionGroup> =
            if (questionId?.isNotEmpty() == true) {
                PublicationRequests.getCollections(service, questionId)
            } else {
                val cache = AppContext.getInstance().cache
                // The configured collections name is part of the key, so each name has its own
                // cache entry.
                val compositeCacheKey = "collections_temporary_cache_" + appConfiguration.catalog.collectionsName

                // If the cache entry has not expired, it is read back through CacheReader.
                // Otherwise the collections are fetched, and CacheWriter stores the result after a
                // successful fetch, which restarts the expiry window.
                val requestCatalogPublicationObservable =
                    if (!TimedCache.isExpired(compositeCacheKey, 3600000L)) {
                        SingleFromCallable(CacheReader(compositeCacheKey, 1))
                    } else {
                        SingleDoAfterSuccess(
                            ArticleCollections.fetchUserCollections(
                                service,
                                appConfiguration.catalog.collectionsName
                            ),
                            CacheWriter(cache, true, compositeCacheKey)
                        )
                    }

                requestCatalogPublicationObservable
                    .map {
                        // An empty configured default id falls back to "latest-news". The filter
                        // below keeps elements of type 2 whose id differs from this default, or
                        // keeps every element when showAll is true for the mode. For example, a
                        // type 2 element with id "latest-news" is dropped unless showAll holds.
                        var myCollectionId = appConfiguration.catalog.defaultCollectionId
                        if (myCollectionId.isEmpty()) {
                            myCollectionId = "latest-news"
                        }

                        ((it as JsonElement)
                            .asJsonArray)
                            .map { e ->
                                Collection(e.asJsonObject)
                            }
                            .filter { x ->
                                (x.type == 2 &&
                                        x.id != myCollectionId) ||
                                        AppConfiguration.CollectionsMode.showAll(appConfiguration.catalog.collectionsMode)
                            }
                    }
                    .map {
                        CollectionGroup(it as List<Collection>).apply {
                            name = appConfiguration.catalog.collectionsName
                        }
                    }
            }

        // The cache read or network call runs on the io scheduler. Results are delivered on the
        // main thread because the observers call LiveData.setValue, which must run there.
        return observable
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun isCatalogEnabled(): Boolean {
        return appConfiguration.catalog.catalogEnabled
    }

    fun init(collectionId: String, collections: List<Collection>?, collectionName: String?) {
        if (this.collectionId == null) {
            this.collectionId = collectionId
            this.collections = collections
            this.collectionName = collectionName

            // The publication lookup runs on its own; the collections step below happens whether
            // or not this branch is taken.
            if (!isCatalogEnabled() && CollectionIds.isPublicationId(collectionId)) {
                val filter = NewspaperFilters.createDefault()
                filter.cid = this.collectionId
                newspapersState.setValue(Resource.Loading())
                // Only observeOn is applied, so results come back on the main thread before the
                // setValue calls.
                val request = catalogService.value.getPublications(filter)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                val observer = ConsumerSingleObserver<List<Publication>>(
                    { publications ->
                        if (publications != null && publications.isNotEmpty()) {
                            newspapersState.setValue(
                                Resource.Success(
                                    data = publications.first(),
                                    refreshing = false
                                )
                            )
                        } else {
                            newspapersState.setValue(
                                Resource.Error(
                                    "",
                                    false
                                )
                            )
                        }
                    },
                    {
                        newspapersState.setValue(
                            it.toConnectionErrorResultFromResources(
                                resourcesManager
                            )
                        )
                    }
                )
                request.subscribe(observer)
                // Added after subscribing, so onCleared disposes the request if it is still
                // running.
                disposables.add(observer)
            }

            // when the collection name and collections are already known, no request is needed
            if (this.collectionName != null && this.collections != null) {
                // Both values were checked for null just above, so the given list is published
                // directly and no request is made.
                val data = CollectionGroup(this.collections!!)
                data.name = this.collectionName
                collectionsState.setValue(
                    Resource.Success(
                        data = data,
                        refreshing = false
                    )
                )
            } else {
                refresh()
            }
        }

    }

    /**
     * Success and error both leave the state non-Empty, so calling this again after a finished
     * load does nothing.
     */
    fun refresh() {
        // Does nothing when CurrentService.get() returns null.
        CurrentService.get()?.let { service ->
            if (collectionsState.value is Resource.Empty) {
                collectionsState.setValue(Resource.Loading())

                // collectionId is passed as the questionId, so a non-empty id loads that id's
                // collections instead of the cached user collections.
                val request = loadCollections(service, collectionId)
                val observer = ConsumerSingleObserver<CollectionGroup>(
                    { data ->
                        collectionsState.setValue(
                            Resource.Success(
                                data = data,
                                refreshing = false
                            )
                        )
                    },
                    {
                        collectionsState.setValue(
                            it.toConnectionErrorResultFromResources(
                                resourcesManager
                            )
                        )
                    }
                )
                request.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

}
