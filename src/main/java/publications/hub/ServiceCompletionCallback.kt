/*
 * Observable source run on subscription. It drops the hub's cached filters, featured content and
 * hot-spot state, waits while the service is still pending, and then completes without emitting
 * items.
 */
package publications.hub

import app.catalog.titles.ServiceStatus
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class ServiceCompletionCallback constructor(
    private val viewModel: PublicationsHubViewModel,
    private val service: Service
) : ObservableOnSubscribe<Any?> {
    override fun subscribe(completable: ObservableEmitter<Any?>) {
        viewModel.apply {
            pubFilterCache.clear()
            featuredContentRepository.clear()
            hotSpotState = null
        }
        // The 10000 ms sleep blocks whichever thread subscribes, once per subscription.
        if (ServiceStatus.resolve(service, true).isPending) {
            try {
                Thread.sleep(10000)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }
        completable.onComplete()
    }
}
