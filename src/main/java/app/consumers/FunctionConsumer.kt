/*
 * Forwards each value an RxJava source emits either to a one-argument function or into a
 * ValueHolder, choosing by the kind fixed at construction.
 */
package app.consumers

import io.reactivex.rxjava3.functions.Consumer
import app.holders.ValueHolder

class FunctionConsumer(val target: Any?, val kind: Int) : Consumer<Any?> {
    // Kinds 0..6 pass the value to a function; any other kind stores it in a holder.
    override fun accept(value: Any?) {
        // Kind is checked on every call, so the target must match it; a mismatched or null target
        // fails the cast and throws on delivery.
        when (kind) {
            0 -> { (target as (Any?) -> Unit)(value); return }
            1 -> { (target as (Any?) -> Unit)(value); return }
            2 -> { (target as (Any?) -> Unit)(value); return }
            3 -> { (target as (Any?) -> Unit)(value); return }
            4 -> { (target as (Any?) -> Unit)(value); return }
            5 -> { (target as (Any?) -> Unit)(value); return }
            6 -> { (target as (Any?) -> Unit)(value); return }
            else -> { (target as ValueHolder).value = value; return }
        }
    }
}
