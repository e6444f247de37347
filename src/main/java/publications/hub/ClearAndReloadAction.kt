/*
 * On a service change, clears the books repository, then refreshes the hub; the event's contents
 * are not read.
 */
package publications.hub

import app.events.ServiceChangedEvent

class ClearAndReloadAction(
    private val owner: PublicationsHubViewModel,
) : (ServiceChangedEvent) -> Unit {
    override fun invoke(event: ServiceChangedEvent) {
        owner.booksRepository.clear()
        owner.refreshHub()
    }
}
