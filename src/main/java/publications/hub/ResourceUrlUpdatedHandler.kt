/*
 * On any resource event, logs under the BOOK tag, empties the books repository, then rebuilds the
 * hub.
 */
package publications.hub

import events.ResourceEvent

class ResourceUrlUpdatedHandler(
    private val onEvent: PublicationsHubViewModel,
    ) : (ResourceEvent?) -> Unit {

    override fun invoke(it: ResourceEvent?) {
        timber.log.Timber.tag("BOOK")
        timber.log.Timber.d("ResourceUrlUpdated | subscribe")
        // Clearing comes before refreshHub, so the rebuild runs against an emptied repository.
        onEvent.booksRepository.clear()
        onEvent.refreshHub()
    }

}
