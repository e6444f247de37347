/*
 * Wraps one Kotlin function as both an RxJava Consumer and an RxJava Function, so the same object
 * works in map and in subscribe.
 */
package app.books

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class MappingConsumer(private val value: (Any?) -> Any?, private val id: Int) : Consumer<Any>, Function<Any, Any> {

    override fun apply(t: Any): Any {
        // A null result fails this cast, and RxJava functions may not return null.
        return value(t) as Any
    }

    override fun accept(t: Any) {
        value(t)
    }
}
