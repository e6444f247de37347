/*
 * Applies a membership change locally: adds to or removes from the saved newspapers by add,
 * records the same state in the catalog store for the service, then posts NewspaperChanged so
 * listeners pick up the update.
 */
package app.catalog

import bus.EventBus
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import events.NewspaperChanged
import java.util.concurrent.Callable

class MyNewspaperUpdateTask(
    val add: Boolean,
    val repository: MyNewspapersRepository,
    val newspaper: Publication,
    val service: Service?
) : Callable<Unit> {
    override fun call() {
        if (add) {
            repository.preferences.addNewspaper(newspaper)
        } else {
            repository.preferences.removeNewspaper(newspaper)
        }
        repository.catalogStore.setMembership(newspaper.cid, service, add)
        EventBus.post(NewspaperChanged(newspaper))
    }
}
