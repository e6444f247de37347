// BaseViewModel: a screen's view model as one state, the events the screen sends and the one-shot effects it shows.
package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseViewModel<State, Event, Effect> : ViewModel() {

    private val stateFlow: MutableStateFlow<State> by lazy { MutableStateFlow(createInitialState()) }

    private val effectChannel = Channel<Effect>(Channel.UNLIMITED)

    /** The screen's current state; it starts at [createInitialState]. */
    val state: StateFlow<State> get() = stateFlow

    /** Each effect reaches the screen once. */
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()

    abstract fun createInitialState(): State

    abstract fun handleEvent(event: Event)

    fun sendEvent(event: Event) = handleEvent(event)

    fun setState(state: State) {
        stateFlow.value = state
    }

    fun sendEffect(effect: Effect) {
        effectChannel.trySend(effect)
    }
}
