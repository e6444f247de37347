// ProfileEvent: what the profile screen asks of its view model.
package app.consumers

import api.BehaviourProfile

sealed class ProfileEvent {
    object AccountClicked : ProfileEvent()
    object ServiceClicked : ProfileEvent()
    object EcommerceToggled : ProfileEvent()
    data class AuthUrlRequested(val profileId: String) : ProfileEvent()
    object SyncRequested : ProfileEvent()
    /** A subscription offer picked, with the behaviour profile it comes with, if any. */
    data class SubscriptionSelected(val item: Any, val behaviour: BehaviourProfile?) : ProfileEvent()
    object LoadProfile : ProfileEvent()
    data class ExternalSystemSelected(val systemId: String) : ProfileEvent()
    data class OfferActivationRequested(val offerId: String) : ProfileEvent()
    data class UserInfoTokensChanged(val enabled: Boolean) : ProfileEvent()
    data class RefreshUserInfoChanged(val enabled: Boolean) : ProfileEvent()
    object LoadAvatar : ProfileEvent()
    object SettingsClicked : ProfileEvent()
    object HelpClicked : ProfileEvent()
    object PrivacyClicked : ProfileEvent()
    object AboutClicked : ProfileEvent()
}
