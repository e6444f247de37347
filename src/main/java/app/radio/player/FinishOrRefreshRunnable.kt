package app.radio.player

import com.evsanor.pressreader.android.ui.ScreenAction
import com.evsanor.pressreader.android.ui.ScreenViewModel

// value 0 finishes the radio screen, any other value marks the requester as refreshing
class FinishOrRefreshRunnable(val value: Int, val requester: Any) : Runnable {
    override fun run() {
        if (value == 0) {
            (requester as RadioFragment).finish()
        } else {
            val viewModel = requester as ScreenViewModel
            // No refresh is dispatched while status is 3.
            if (viewModel.state.status != 3) {
                viewModel.dispatch(ScreenAction.SetRefreshing(true))
            }
        }
    }
}
