// The subscription state of a service as its back end lists the user's bundles (get-active-user-bundles).
package app.bundles

import app.books.ServiceLoadingCache
import app.catalog.BundleStartListener
import app.catalog.XmlRequest
import app.main.Resource
import app.main.SubscriptionState
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Loading, then the service's state with one bundle status per user bundle, or the failure.
 */
fun ServiceLoadingCache.loadService(service: Service): Observable<Resource<SubscriptionState>> =
    Observable.fromCallable {
        val state = SubscriptionState()
        XmlRequest("get-active-user-bundles", false).also {
            it.root.getChild("user-bundles").getChild("user-bundle").setStartElementListener(BundleStartListener(state))
        }.execute(service, null)
        Resource.Success(state, false) as Resource<SubscriptionState>
    }.onErrorReturn { Resource.Error(it.message.orEmpty(), true) }
        .subscribeOn(Schedulers.io())
        .startWithItem(Resource.Loading())
