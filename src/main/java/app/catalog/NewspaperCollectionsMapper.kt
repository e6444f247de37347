package app.catalog

import collectiongroup.CollectionGroup
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * Maps a Publication object to an observable that emits the newspaper's CID paired with
 * whether its collections include the "latest-news" collection.
 */
class NewspaperCollectionsMapper(val service: Service) : (Publication) -> Any? {
    override fun invoke(newspaper: Publication): Any {
        // The collections request goes to this publication's owner.
        val observable = PublicationRequests.getCollections(service, newspaper.cid)
                .onErrorReturnItem(CollectionGroup(0))
                .toObservable()
        // The pair holds newspaper.cid, the requested CID, not the owner value that getCollections
        // writes into the group.
        return io.reactivex.rxjava3.internal.operators.observable.ObservableMap(observable, LatestNewsFilter(newspaper))
    }
}
