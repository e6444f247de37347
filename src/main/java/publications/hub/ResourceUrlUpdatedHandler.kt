package publications.hub

import events.ResourceEvent

class ResourceUrlUpdatedHandler(
    private val onEvent: PublicationsHubViewModel,
    ) : (ResourceEvent?) -> Unit {

    override fun invoke(it: ResourceEvent?) {
        h00.a_2.a.o("BOOK")
        h00.a_2.a.g("ResourceUrlUpdated | subscribe")
        // Clearing comes first so the rebuild runs against an emptied books repository.
        onEvent.booksRepository.clear()
        onEvent.rebuildHubItems()
    }

}
