// SubscriptionStateProvider: a service's subscription state (the user's bundles, get-active-user-bundles): the last one read, and reading it again.
package services

import app.bundles.loadService
import app.inject.Injector
import app.main.SubscriptionState
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

object SubscriptionStateProvider {

    /** The state last read for the service, or null before the first read. */
    fun current(service: Service): SubscriptionState? = service.subscriptionState

    /** Reads the state again; it is kept on the service and given on the main thread. */
    fun fetch(service: Service?): Observable<SubscriptionState> =
        Injector.component.serviceLoadingCache().loadService(service!!)
            .filter { it.data != null }
            .map { it.data!! }
            .doOnNext { service.subscriptionState = it }
            .observeOn(AndroidSchedulers.mainThread())
}
