// BehaviourProfile: how a subscription offer behaves: the page it opens and the profile it leads on to.
package api

class BehaviourProfile(
    val name: String,
    val url: String?,
    val associatedSubscriptionBehaviourProfileName: String?
)
