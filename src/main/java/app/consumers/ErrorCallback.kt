// ErrorCallback: the app's RxJava 3 error Consumer that hands the failure to a Kotlin function.
package app.consumers

import functions.Consumer

/**
 * Passes the throwable to the function; kind only tells the call sites apart.
 */
class ErrorCallback(val function: (Throwable) -> Unit, val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        function(error)
    }
}
