/*
 * Holds the load state of a catalog's publication ids and of the publications themselves, along
 * with a catalog cache loader and a disposable container shared with the loader lambdas.
 * loadPublications hands back stored ids at once after a success. Otherwise it builds a Single
 * that fetches the default catalog, expands each publication into string and boolean pairs for the
 * given service, keeps the pairs accepted by PairBooleanSelector, maps them through
 * PairStringSelector and collects the strings. Nothing is fetched or recorded until a caller
 * subscribes.
 */
package app.catalog.loader

import app.search2.CatalogCache
import app.catalog.ListToObservableMapper
import app.catalog.NewspaperCollectionsMapper
import app.catalog.PairBooleanSelector
import app.catalog.PairStringSelector
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import app.util.toConnectionErrorResultFromResources
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.core.Single

class PublicationsRepository(val resourcesManager: ResourceProvider) {
    val loader : CatalogCache = CatalogCache(app.inject.Injector.component.mirovikController())

    val subscriptions: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    var publicationIds: Resource<List<String>> = Resource.Empty()
    var publications: Resource<List<Publication>> = Resource.Empty()

    fun loadPublications(service: Service): Single<List<String>> {
        val result = publicationIds
        // Only a stored success skips the fetch; Empty, Loading or an error all build a new one,
        // so callers who subscribe during a load each start their own.
        return if (result is Resource.Success<List<String>>) {
            Single.just(result.data)
        } else {
            // Ids of the catalog's publications for the service; publicationIds follows the load state
            val ids: Single<List<String>> = ObservableMap(
                ObservableFilter(
                    io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable(
                        AppContext.getInstance()
                            .catalogRepository()
                            .fetchCatalog(NewspaperFilters.createDefault()),
                        { list: List<Publication> -> ListToObservableMapper(list) as io.reactivex.rxjava3.core.ObservableSource<Publication> }
                    ).flatMap { p: Publication -> NewspaperCollectionsMapper(service)(p) as io.reactivex.rxjava3.core.ObservableSource<Pair<String, Boolean>> },
                    { pair: Pair<String, Boolean> -> PairBooleanSelector(pair) }
                ),
                { pair: Pair<String, Boolean> -> PairStringSelector(pair) }
            ).toList().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // Fetching runs on the io scheduler, and success and error arrive on the Android main
            // thread, where publicationIds becomes Success or a connection error built from
            // resourcesManager. Loading is set on whichever thread subscribes.
            SingleDoOnError(
                io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess(
                    SingleDoOnSubscribe(ids.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())) { _: io.reactivex.rxjava3.disposables.Disposable -> publicationIds = Resource.Loading() },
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
