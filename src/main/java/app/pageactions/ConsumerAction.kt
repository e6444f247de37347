/*
 * In the response branch the function is a ServiceLoader, and nothing happens unless it has a
 * pending request. If the request has no service yet, services are filled from the publication
 * found by the request's cid. A ServiceEvent is then posted only when the current service's
 * subscription state has a request key equal to the pending request's key.
 */
package app.pageactions

import app.main.Resource
import app.main.ServiceLoader
import app.main.SubscriptionState
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import bus.EventBus
import kj.ServiceEvent

// kinds 0-2 forward the value to a wrapped function, the rest handle an issues response
internal class ConsumerAction(val function: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (function as (Any?) -> Any?).invoke(t)
            1 -> (function as (Any?) -> Any?).invoke(t)
            2 -> (function as (Any?) -> Any?).invoke(t)
            else -> {
                val loader = function as ServiceLoader
                t as GetIssuesResponse
                // With no pending request the response is ignored.
                if (loader.pendingRequest != null) {
                    val params = loader.request
                    if (params.service == null) {
                        val publication: Publication = loader.repository.findPublication(null, params.cid)
                        // A publication with exactly one service passes that service as the chosen
                        // one; with any other count null is passed.
                        ServiceLoader.fillServices(
                            publication,
                            if (publication.services.size == 1) publication.services[0] else null,
                            ArrayList(),
                            loader.request
                        )
                    }
                    val service: Service = app.inject.CurrentService.get()
                    val resource: Resource<SubscriptionState>? = loader.subscriptionStates.get(service)
                    if (resource != null) {
                        val state = resource.data
                        if (state != null) {
                            val key = state.requestKey
                            // A null state key never matches, so a missing key means no event is
                            // posted.
                            if (key != null && key == loader.pendingRequest!!.key) {
                                EventBus.post(ServiceEvent(loader.request.service))
                            }
                        }
                    }
                }
            }
        }
    }
}
