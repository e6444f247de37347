// ProfileState: what the profile screen shows.
package app.consumers

import api.UserInfo
import app.main.SubscriptionState

data class ProfileState(
    val ecommerceEnabled: Boolean = false,
    val status: SubscriptionState? = null,
    val bundles: List<*> = emptyList<Any>(),
    /** The outside account systems the profile offers. */
    val ibagValues: List<*> = emptyList<Any>(),
    /** The back end's settings of those systems for the account, by system. */
    val ibagSettings: Map<*, *> = emptyMap<Any, Any>(),
    val userInfo: UserInfo? = null,
    val userInfoLoading: Boolean = false,
    val offerActivating: Boolean = false,
    val avatarUrl: String? = null
)
