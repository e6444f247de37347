/*
 * Listens for edition results. When the current service is enabled and the received edition is
 * valid and subscribed, it sets owner's isBlocked from the user's own edition state and signals a
 * state refresh.
 */
package publications.hub

import android.util.Pair
import app.inject.AppContext
import editions.Edition
import mirovik.MirovikController

class SubscriptionStatusListener(val owner: PublicationViewModel) : MirovikController.Listener {
    override fun accept(pair: Any) {
        // The payload must be an android.util.Pair whose first item is an Edition, or these casts
        // throw ClassCastException.
        val result = pair as Pair<*, *>
        val service = AppContext.instance().serviceManager.currentService
        if (service != null &&
            service.enabled &&
            (result.first as Edition).isValid() &&
            (result.first as Edition).isSubscribed
        ) {
            val status = AppContext.instance().userState().edition
            owner.isBlocked = status.isValid() && status.isSubscribed
            owner.shouldRefreshState.postValue(true)
        }
    }
}
