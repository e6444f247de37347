/*
 * Adapts an owner to two Rx callbacks. As a Function3 it passes a JsonArray, a start and a size to
 * CachedCollectionProvider.storeResults and returns Unit. As a BiConsumer it calls the owner as a
 * two-argument function.
 */
package app.authorization

import homefeed.CachedCollectionProvider
import com.google.gson.JsonArray

class ArgumentForwarder(val owner: Any) : io.reactivex.rxjava3.functions.BiConsumer<Any?, Any?>, io.reactivex.rxjava3.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun apply(issues: Any?, start: Any?, size: Any?): Any? {
        (owner as CachedCollectionProvider<*>).storeResults(issues as JsonArray, start as Int, size as Int)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(first: Any?, second: Any?) {
        (owner as Function2<Any?, Any?, Any?>).invoke(first, second)
    }
}
