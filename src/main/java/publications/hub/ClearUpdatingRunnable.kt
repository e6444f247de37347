/*
 * When run as an RxJava action, marks the hub's user state as no longer updating.
 */
package publications.hub

import io.reactivex.rxjava3.functions.Action

class ClearUpdatingRunnable(val viewModel: PublicationsHubViewModel) : Action {
    override fun run() {
        viewModel.userState.updating = false
    }
}
