/*
 * Builds the channel list shown to the user by merging two loads: the followed publications held
 * by the repository and the current service's catalog from a cache. loadCatalog posts Loading,
 * starts the followed load only when it has not fully succeeded, and requests the catalog filtered
 * by channelCids. Each load's completion calls refreshResults. refreshResults posts nothing until
 * both loads have a result, then posts either the first error or a grouped list with section
 * headers. onCleared releases both loaders' subscriptions and state.
 */
package app.catalog.viewmodel

import app.catalog.items.ChannelsItemView as ChannelsItemKey
import app.catalog.loader.ErrorHandlerLambda
import app.catalog.loader.LoadPublicationsLambda
import app.catalog.loader.PublicationsRepository
import app.search2.CatalogCache
import app.inject.CurrentService
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.CatalogFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.main.Resource
import app.main.ResourceProvider
import app.main.hasResult
import app.main.isSuccess

class CatalogViewModel(private val resourceManager: ResourceProvider) : ViewModel() {
    val resultsLiveData = MutableLiveData<Resource<List<ChannelsItemKey<*>>>>()

    private var followedIds: List<String>? = null

    private var sourceResult: Resource<List<Publication>>? = Resource.Empty()
    private val channelBridge = CatalogCache(app.inject.Injector.component.mirovikController())
    private val repository = PublicationsRepository(resourceManager)

    /**
     * Called from both load completions, so it must stay a no-op until the second one arrives.
     */
    private fun refreshResults() {
        if (!hasResult(repository.publications) || !hasResult(sourceResult)) {
            return
        }
        // An error in the followed publications wins over an error in the catalog; it is posted
        // with its data stripped and no list is built.
        val error = repository.publications.let { if(it is Resource.Error<*>) it else null }?:sourceResult.let { if(it is Resource.Error<*>) it else null }
        if(error!=null){
            @Suppress("UNCHECKED_CAST")
            resultsLiveData.setValue(error.withData(null) as Resource<List<ChannelsItemKey<*>>>)
            return
        }
        val newspapers = sourceResult?.data
        val subscriptions = repository.publications.data
        if (newspapers == null || subscriptions == null) {
            resultsLiveData.setValue(Resource.Success(emptyList<ChannelsItemKey<*>>(), refreshing = false))
            return
        }

        // publications that are also in the catalog source are listed as followed
        val subscriptionsFiltered = ArrayList<Publication>()
        // Followed keeps the order of subscriptions; the others keep the order of newspapers.
        subscriptions.filterTo(subscriptionsFiltered) { s -> newspapers.any { n -> n.cid == s.cid } }
        val otherNewspapers = newspapers.filterTo(ArrayList<Publication>()) { n ->
            subscriptions.none { s -> s.cid == n.cid }
        }

        val groupedItems = ArrayList<ChannelsItemKey<*>>()
        if (subscriptionsFiltered.isNotEmpty()) {
            val title = resourceManager.getStringResource(R.string.following)
            groupedItems.add(ChannelsItemKey.TextItemKey(title))
            subscriptionsFiltered.mapTo(groupedItems) { ChannelsItemKey.NewspaperItemKey(it) }
        }
        if (otherNewspapers.isNotEmpty()) {
            // Without followed items the remaining ones are headed as plain sources rather than
            // "other" sources.
            val title = if (subscriptionsFiltered.isEmpty()) {
                resourceManager.getStringResource(R.string.channels_sources)
            } else {
                resourceManager.getStringResource(R.string.channels_other_sources)
            }
            groupedItems.add(ChannelsItemKey.TextItemKey(title))
            otherNewspapers.mapTo(groupedItems) { ChannelsItemKey.NewspaperItemKey(it) }
        }
        // If both groups are empty, this posts a success with an empty list.
        resultsLiveData.setValue(Resource.Success(groupedItems, refreshing = false))
    }

    /**
     * The two loads the list waits for: the followed publications (primary) and the service's
     * catalog (secondary).
     */
    val loadState = LoadState()

    inner class LoadState {
        var primary: Resource<List<Publication>>
            get() = repository.publications
            set(value) { repository.publications = value }

        var secondary: Resource<List<Publication>>?
            get() = sourceResult
            set(value) { sourceResult = value }
    }

    /** The list's state, as last posted. */
    var state: Resource<List<ChannelsItemKey<*>>>?
        get() = resultsLiveData.value
        set(value) { resultsLiveData.value = value }

    /** The catalog source the list is merged with. */
    val loader: CatalogCache get() = channelBridge

    fun load() = loadCatalog()

    /** The channels asked for; an empty list keeps the service's whole catalog. */
    private var channelCids: List<String> = emptyList()

    /**
     * The cids must be stored before loading, because loadCatalog reads channelCids when it builds
     * the filter.
     */
    fun loadChannels(cids: List<String>) {
        channelCids = cids
        loadCatalog()
    }

    /**
     * Disposes the followed-load subscriptions and resets both loaders, so no callback posts to a
     * cleared model.
     */
    public override fun onCleared() {
        repository.subscriptions.clear()
        repository.loader.reset()
        channelBridge.reset()
        repository.loader.disposables.clear()
        channelBridge.disposables.clear()
    }

    fun loadCatalog() {
        // With no current service nothing is posted, and the list keeps its previous state.
        val service = CurrentService.get() ?: return
        resultsLiveData.setValue(Resource.Loading())
        // Skips refetching the followed publications when both they and their ids already
        // succeeded; refreshResults still runs when the catalog arrives.
        if (!(isSuccess(repository.publications) && isSuccess(repository.publicationIds))) {
            val completion: (Resource<*>) -> Unit = { refreshResults() }
            val subscription = repository.loadPublications(service)
                .subscribe(
                    LoadPublicationsLambda(repository, completion, service),
                    ErrorHandlerLambda(repository, completion)
                )
            repository.subscriptions.add(subscription)
        }
        // Both the value returned here and every later callback replace sourceResult; the callback
        // then rebuilds the list.
        sourceResult = channelBridge.loadCatalog(
            CatalogFilters.forServices(listOf(service)).apply { cids = channelCids },
            { c->
                sourceResult = c
                refreshResults()
            }
        )
    }


}
