/*
 * Maps an availability flag to a single: true yields an empty list at once, while false runs
 * ServiceAvailabilityCall for the service on the io scheduler.
 */
package app.search2

import app.catalog.titles.ServiceAvailabilityCall
import com.evsanor.pressreader.android.core.Service

internal class ServiceAvailabilityMapper(private val service: Service) : (Boolean) -> io.reactivex.rxjava3.core.Single<*> {
    override fun invoke(it: Boolean) = if (it) {
        io.reactivex.rxjava3.core.Single.just(emptyList<Any>())
    } else {
        io.reactivex.rxjava3.core.Single.fromCallable(ServiceAvailabilityCall(service, 1)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
