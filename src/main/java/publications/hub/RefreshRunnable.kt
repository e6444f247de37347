/*
 * RxJava action that asks the hub view model to refresh the hub when run.
 */
package publications.hub

import io.reactivex.rxjava3.functions.Action

class RefreshRunnable constructor(private val viewModel: PublicationsHubViewModel) : Action {
    override fun run() {
        viewModel.refreshHub()
    }
}
