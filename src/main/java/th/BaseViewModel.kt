// BaseViewModel: a form's view model: one state, changed by the actions the form sends.
package th

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    /**
     * The form's current state; it starts at [initialState].
     */
    val state: MutableLiveData<ViewState> by lazy { MutableLiveData(initialState()) }

    abstract fun initialState(): ViewState

    abstract fun onEvent(event: RadioAction)

    /**
     * Cancels the request under way.
     */
    abstract fun disposeRequest()

    override fun onCleared() {
        disposeRequest()
    }
}
