/*
 * Emits each playback position paired with the time remaining into the view model's progress flow;
 * duration 90 and position 30 give (30, 60).
 */
package app.radio.player

import androidx.lifecycle.viewModelScope

import app.flow.FlowUtils

import kotlin.math.max

class RadioProgressHandler(
    private val viewModel: RadioViewModel
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // A zero duration, or a position past the end, gives 0 remaining.
        val remaining = viewModel.duration.takeIf { it != 0 }?.let { max(0, it - value) } ?: 0
        FlowUtils.emitIn(viewModel.progressFlow, viewModel.viewModelScope, Pair(value, remaining))
    }
}
