/*
 * Refreshes the publications hub whenever a refresh event arrives, ignoring the event's contents.
 */
package publications.hub

import events.RefreshEvent

class RefreshLambda(val host: PublicationsHubViewModel) : Function1<RefreshEvent, Unit> {

    override fun invoke(event: RefreshEvent) {
        host.refreshHub()
    }
}
