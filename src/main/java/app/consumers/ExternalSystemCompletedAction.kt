// ExternalSystemCompletedAction: a linked outside system changes what the profile shows, so it is loaded again.
package app.consumers

import io.reactivex.rxjava3.functions.Action

internal class ExternalSystemCompletedAction(private val viewModel: ProfileViewModel) : Action {
    override fun run() = viewModel.handleEvent(ProfileEvent.LoadProfile)
}
