package app.callbacks

import io.reactivex.rxjava3.functions.Consumer

/** A Kotlin function as an RxJava consumer (the kind names the call site). */
class ConsumerAdapter<T : Any>(private val function: Function1<T, Unit>, private val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        function.invoke(value)
    }
}
