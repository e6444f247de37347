// ServiceLoadCall: loads the current service's catalogue before its titles are searched.
package app.authorization

import app.inject.AppContext
import app.search2.PublicationsSearch
import java.util.concurrent.Callable

/**
 * True when there is nothing to load titles from: no current service, or a catalogue that lists
 * no publications. Kind only tells the call sites apart.
 */
class ServiceLoadCall(private val owner: PublicationsSearch, val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val service = owner.currentService() ?: return true
        return AppContext.get().catalog.publications(service).isEmpty()
    }
}
