package publications.hub

import events.RefreshEvent

/**
 * Rebuilds the owner's hub on every event, whatever the event holds.
 */
class RefreshOnEvent(private val owner: PublicationsHubViewModel) : Function1<RefreshEvent?, Unit> {
    override fun invoke(event: RefreshEvent?) {
        owner.refreshHub()
    }
}
