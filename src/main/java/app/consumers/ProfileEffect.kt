// ProfileEffect: what the profile screen does once: open another screen or a page, or show an error.
package app.consumers

import api.BehaviourProfile
import com.evsanor.pressreader.android.core.Service

sealed class ProfileEffect {
    data class OpenAccount(val serviceId: Long) : ProfileEffect()
    object OpenService : ProfileEffect()
    data class StartSubscription(val item: Any, val service: Service) : ProfileEffect()
    data class ShowSubscription(val item: Any, val behaviour: BehaviourProfile? = null) : ProfileEffect()
    /** A page of the back end's, opened signed in with the account's ticket. */
    data class OpenUrl(val url: String) : ProfileEffect()
    data class ShowError(val message: String?) : ProfileEffect()
    object OpenSettings : ProfileEffect()
    object OpenHelp : ProfileEffect()
    object OpenPrivacy : ProfileEffect()
    object OpenAbout : ProfileEffect()
}
