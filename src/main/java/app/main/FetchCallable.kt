/*
 * Runs one of two blocking loads chosen by kind and returns its result. Kind 0 resolves a
 * subscription state for a ServiceLoader's request, and any other kind loads the issue of an
 * IssueArticlesProvider.
 */
package app.main

import app.catalog.ServiceStates
import homefeed.IssueArticlesProvider
import java.util.concurrent.Callable

class FetchCallable(val source: Any, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val loader = source as ServiceLoader
                val request = loader.request
                val service = request.service
                // With no service on the request, the publication is looked up by cid and services
                // are filled before the state is read.
                if (service == null) {
                    val pr = loader.repository.findPublication(null, request.cid)
                    // The preselected service is the publication's only service when it has
                    // exactly one, else null; a new empty list is also passed.
                    ServiceLoader.fillServices(pr, if (pr.services.size == 1) pr.services[0] else null, ArrayList(), loader.request)
                    // Reads the state of whatever service the request holds after fillServices,
                    // not the null one checked above.
                    ServiceStates.stateOf(loader.request.service)
                } else {
                    // A stored subscriptionState takes priority; only when it is null is the state
                    // derived from the service.
                    request.subscriptionState?: ServiceStates.stateOf(service)
                }
            }
            else -> {
                val provider = source as IssueArticlesProvider
                provider.issue.load()
            }
        }
    }
}
