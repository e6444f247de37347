// ListTransform: the app's RxJava 3 Function that hands each value to a Kotlin function.
package functions

import io.reactivex.rxjava3.functions.Function

/**
 * Returns what the function gives for the value; kind only tells the call sites apart.
 */
class ListTransform<T : Any, R : Any>(val function: (T) -> R, val kind: Int) : Function<T, R> {
    override fun apply(value: T): R = function(value)
}
