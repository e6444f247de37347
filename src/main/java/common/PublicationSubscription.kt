// PublicationSubscription: a publication's subscription details (its service, the service's subscription state, its library place) and their change event.
package common

import app.main.SubscriptionState
import com.evsanor.pressreader.android.core.Service

class PublicationSubscription {

    class Details {
        var cid: String? = null
        var serviceDisplay: Service? = null
        /** The subscription state of the service the publication is shown from. */
        var newspaper: SubscriptionState? = null
        /** The publication is in the user's library, so its issues download by themselves. */
        var isForceDownload = false
    }

    /** Posted when a publication's subscription changes. */
    class ChangedEvent
}
