// PairCombiner: an Rx BiFunction that combines two latest values through a Kotlin function.
package app.transport

import io.reactivex.rxjava3.functions.BiFunction

class PairCombiner<A : Any, B : Any, R : Any>(private val combine: (A, B) -> R) : BiFunction<A, B, R> {
    override fun apply(a: A, b: B): R = combine(a, b)
}
