// PairingFunction: an Rx BiFunction that pairs two results through a two-argument function; the kind names the call site.
package app.consumers

import io.reactivex.rxjava3.functions.BiFunction

class PairingFunction(private val function: Function2<*, *, *>, private val kind: Int) : BiFunction<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?): Any? = (function as (Any?, Any?) -> Any?)(first, second)
}
