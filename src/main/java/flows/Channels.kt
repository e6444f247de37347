// Channel helpers for view models.
package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Sends [value] from a coroutine of [scope], so the caller never suspends. */
fun <T> Channel<T>.sendIn(scope: CoroutineScope, value: T) {
    scope.launch { send(value) }
}
