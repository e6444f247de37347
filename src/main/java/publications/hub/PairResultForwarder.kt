/*
 * Turns a trial state into an OpenFreeTrial action carrying its eligible and isPremium flags.
 */
package publications.hub

import app.trial.TrialState

class PairResultForwarder(
    private val owner: PublicationsHubViewModel,
) : (TrialState) -> Unit {
    override fun invoke(h: TrialState) {
        owner.sendEvent(PublicationsHubViewModel.HubAction.OpenFreeTrial(h.eligible, h.isPremium))
    }
}
