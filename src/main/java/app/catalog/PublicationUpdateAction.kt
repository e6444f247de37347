/*
 * Calls the owner's setMembership for the publication's cid and this service, always with true,
 * and then posts a PublicationEvent on the event bus.
 */
package app.catalog

import app.events.PublicationEvent
import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication

class PublicationUpdateAction(
    private val owner: MyNewspapersRepository,
    private val service: Service
) : (Publication) -> Unit {
    private val update = true

    override fun invoke(publication: Publication) {
        owner.catalogStore.setMembership(publication.cid, service, update)
        EventBus.instance.post(PublicationEvent(publication))
    }
}
