// LicenseMapFunction: a Kotlin function used as an Rx 1 map step.
package books

import rx.functions.Func1

class LicenseMapFunction(private val function: Function1<*, *>) : Func1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any): Any = (function as (Any) -> Any).invoke(value)
}
