// ErrorConsumer: the app's RxJava 3 Consumer that hands each value, such as an error, to a Kotlin function.
package errors

import io.reactivex.rxjava3.functions.Consumer

/**
 * Passes the value to the function; kind only tells the call sites apart.
 */
class ErrorConsumer<T : Any>(val function: (T) -> Unit, val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
