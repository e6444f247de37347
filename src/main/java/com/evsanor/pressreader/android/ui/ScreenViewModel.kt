// ScreenViewModel: a screen's state (its load status and whether it refreshes), changed by the
// actions dispatched to it.
package com.evsanor.pressreader.android.ui

import androidx.lifecycle.ViewModel

open class ScreenViewModel : ViewModel() {

    class State(val status: Int, val refreshing: Boolean)

    var state = State(0, false)
        private set

    fun dispatch(action: ScreenAction) {
        state = when (action) {
            is ScreenAction.SetRefreshing -> State(state.status, action.refreshing)
        }
    }
}
