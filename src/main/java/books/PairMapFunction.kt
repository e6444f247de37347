// PairMapFunction: a Kotlin function used as an Rx 1 map step.
package books

import rx.functions.Func1

class PairMapFunction<T, R>(private val function: (T) -> R) : Func1<T, R> {
    override fun call(value: T): R = function(value)
}
