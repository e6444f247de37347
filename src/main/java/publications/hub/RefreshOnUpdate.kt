/*
 * Callback that ignores the event, null included, and refreshes the hub's books repository.
 */
package publications.hub

import events.ResourceEvent

class RefreshOnUpdate(
    private val onUpdate: PublicationsHubViewModel,
    ) : (ResourceEvent?) -> Unit {

    override fun invoke(it: ResourceEvent?) {
        onUpdate.booksRepository.refresh()
    }

}
