/*
 * Adapts a Kotlin function to an Rx consumer by calling it with each result. Every mode does
 * exactly the same.
 */
package books

import io.reactivex.rxjava3.functions.Consumer

class Function1Consumer(val function: Function1<*, *>, val mode: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        when (mode) {
            0 -> {
                (function as (Any?) -> Any?).invoke(result)
            }
            1 -> {
                (function as (Any?) -> Any?).invoke(result)
            }
            else -> {
                (function as (Any?) -> Any?).invoke(result)
            }
        }
    }
}
