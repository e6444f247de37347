/*
 * Holds catalog, profile id and collection state as live data, each starting as Empty.
 * loadAccountInfo fetches the owner id off the main thread and posts it. For non-premium users it
 * then chains a second request for that owner's collections, drops the one matching the current
 * collection and posts the remaining group. Errors in either request become connection error
 * results on the matching live data. Both subscriptions go into one composite that is cleared
 * along with the view model.
 */
package app.provider

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.catalog.ArticleCollections
import app.catalog.PublicationRequests
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import app.util.toConnectionErrorResultFromResources
import collectiongroup.CollectionGroup
import app.inject.CurrentService
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * This class is responsible for performing request operations
 * to [PublicationRequests] and [ArticleCollections]
 */
class ProfileViewModel(val resourcesManager: ResourceProvider) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val appComponent by lazy { AppContext.get().appComponent() }

    val catalogLiveData = MutableLiveData<Resource<Publication>>()
    val profileIdLiveData = MutableLiveData<Resource<String>>()
    val collectionsLiveData = MutableLiveData<Resource<CollectionGroup>>()

    /**
     * Profile id value.
     */
    var profileIdValue: String? = null
    /**
     * Current collection, used for filtering out current collection out
     * from the user's list.
     */
    var collection: Collection? = null

    /**
     * Starting as Empty is what lets the first loadAccountInfo call get past its guard.
     */
    init {
        catalogLiveData.value = Resource.Empty()
        profileIdLiveData.value = Resource.Empty()
        collectionsLiveData.value = Resource.Empty()
    }

    /**
     * Whether premium is enabled in the app configuration.
     */
    fun isPremiumUser() = AppContext.get().configuration().premium.enabled

    /**
     * Loads the profile id through [PublicationRequests.getOwner] and, when premium is
     * disabled, the user's collections through [ArticleCollections.fetchUserCollections]
     * as a [CollectionGroup].
     *
     */
    fun loadAccountInfo() {
        // Without a current service nothing is loaded and the live data stays unchanged.
        val service = CurrentService.get() ?: return
        // Loading runs only once per view model: after Loading, Success or Error the call returns
        // early, so a retry needs the value reset to Empty.
        if (profileIdLiveData.value !is Resource.Empty) return
        profileIdLiveData.value = Resource.Loading()
        PublicationRequests.getOwner(service, profileIdValue ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val ownerId: String = it.owner
                    profileIdLiveData.value = Resource.Success(ownerId, false)
                    // Collections are requested only after the owner id arrives, because they are
                    // fetched by that id.
                    if (!isPremiumUser()) {
                        // Load collections if premium is disabled
                        ArticleCollections.fetchUserCollections(service, ownerId)
                            .map(JsonArrayMapper::invoke)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { collectionGroup ->
                                    // Remove the current collection from the list.
                                    var index = 0
                                    // Only the first entry whose id equals the current
                                    // collection's id is removed, so ids [a, b, c] with current b
                                    // leave [a, c]. With no current collection, the ids are
                                    // compared against null.
                                    while (index < collectionGroup.size) {
                                        if (collectionGroup[index].id == collection?.id) {
                                            collectionGroup.removeAt(index)
                                            break
                                        }
                                        index++
                                    }
                                    // The group is tagged with the owner id before it is posted.
                                    collectionGroup.cid = ownerId
                                    collectionsLiveData.value = Resource.Success(collectionGroup, false)
                                },
                                { collectionsLiveData.value = it.toConnectionErrorResultFromResources(resourcesManager) }
                            ).also { disposables.add(it) }
                    }

                },
                { profileIdLiveData.value = it.toConnectionErrorResultFromResources(resourcesManager) })
            .also { disposables.add(it) }
    }

    /**
     * Disposing pending requests stops their callbacks from writing to the live data after the
     * view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
