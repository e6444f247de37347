// FlowUtils: emits into a flow from a coroutine scope.
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object FlowUtils {
    fun <T> emitIn(flow: MutableSharedFlow<T>, scope: CoroutineScope, value: T) {
        scope.launch { flow.emit(value) }
    }
}
