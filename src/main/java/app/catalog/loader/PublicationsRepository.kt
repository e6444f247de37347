package app.catalog.loader

import app.search2.CatalogCache
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import app.util.toConnectionErrorResultFromResources
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import iu.k_2
import iu.w_2
import ju.i_2
import ju.j_2
import wt.u_2

class PublicationsRepository(val resourcesManager: ResourceProvider) {
    val loader : CatalogCache = CatalogCache(null)

    val subscriptions: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Stays Empty until a load starts.
     */
    var publicationIds: Resource<List<String>> = Resource.Empty()
    var publications: Resource<List<Publication>> = Resource.Empty()

    fun loadPublications(service: Service): u_2<List<String>> {
        val result = publicationIds
        return if (result is Resource.Success<List<String>>) {
            // A previous Success is reused without reloading; Empty, Loading or Error states start
            // a fresh load.
            u_2.r(result.data)
        } else {
            // Ids of the catalog's publications for the service; publicationIds follows the load state
            val ids: u_2<List<String>> = w_2(
                k_2(
                    io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable(
                        AppContext.getComponent()
                            .catalogRepository()
                            .loadPublications(NewspaperFilters.create()),
                        ListToObservableMapper.INSTANCE
                    ).j(NewspaperCollectionsMapper(service)),
                    PairBooleanSelector.INSTANCE
                ),
                PairStringSelector.INSTANCE
            ).u().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // publicationIds becomes Loading, then either Success with the ids or an error built
            // from resourcesManager, so callers can read progress from the field.
            i_2(
                io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(
                    j_2(ids.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())) { _: io.reactivex.rxjava3.disposables.Disposable -> publicationIds = Resource.Loading() },
                    { publications: List<String> ->
                        publicationIds = Resource.Success(publications, false)
                    }
                ),
                { error: Throwable ->
                    publicationIds = error.toConnectionErrorResultFromResources(resourcesManager)
                }
            )
        }
    }
}
