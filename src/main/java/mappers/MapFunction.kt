// MapFunction: a Kotlin function used as an Rx 1 map step; every kind calls it.
package mappers

import rx.functions.Func1

class MapFunction(private val function: Function1<*, *>, private val kind: Int) : Func1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any): Any = (function as (Any) -> Any).invoke(value)
}
