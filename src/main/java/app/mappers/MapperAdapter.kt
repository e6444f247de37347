package app.mappers

import io.reactivex.rxjava3.functions.Function

/** A Kotlin function as an RxJava mapper (the kind names the call site, as in the app's other adapters). */
class MapperAdapter<T : Any, R : Any>(private val function: Function1<T, R>, private val kind: Int) : Function<T, R> {
    override fun apply(value: T): R = function.invoke(value)
}
