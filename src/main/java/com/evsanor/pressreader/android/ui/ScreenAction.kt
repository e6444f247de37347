// ScreenAction: what a screen's view model is asked to change in its state.
package com.evsanor.pressreader.android.ui

sealed class ScreenAction {
    class SetRefreshing(val refreshing: Boolean) : ScreenAction()
}
