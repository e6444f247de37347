/*
 * Observes service selection for one publication cid. When the service differs from the last one
 * seen, it records it, saves its id as that cid's preferred service, and reloads the owner's
 * publication details, service state and library state.
 */
package publications.hub

import androidx.lifecycle.Observer
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import kotlin.jvm.internal.Ref

class ServiceSelectionObserver(
    val lastSelectedService: Ref.ObjectRef<Service?>,
    val cid: String,
    val owner: PublicationViewModel
) : Observer<Service> {
    override fun onChanged(newSelectedService: Service) {
        // Repeated emissions of the same service do nothing, because lastSelectedService is shared
        // through a Ref that persists between calls.
        if (newSelectedService != lastSelectedService.element) {
            lastSelectedService.element = newSelectedService
            AppContext.instance().getUserSettings().preferences.edit().putLong("Order-PreferService-" + cid, newSelectedService.id)
                .apply()
            owner.loadPublicationDetails(cid)
            owner.loadServiceState()
            owner.updateLibraryState()
        }
    }
}
