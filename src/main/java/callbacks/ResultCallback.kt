// ResultCallback: the app's RxJava 3 Consumer that hands each result to a Kotlin function.
package callbacks

import functions.Consumer

/**
 * Passes the value to the function; kind only tells the call sites apart.
 */
class ResultCallback(val function: (Nothing) -> Unit, val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (function as (Any?) -> Unit)(value)
    }
}
