/*
 * Adapts a two-argument Kotlin function to an Rx BiConsumer and drops the function's result.
 */
package publications.hub

class Function2Consumer(private val function: Function2<Any?, Any?, Any?>) : io.reactivex.rxjava3.functions.BiConsumer<Any?, Any?> {
    override fun accept(first: Any?, second: Any?) {
        function(first, second)
    }
}
