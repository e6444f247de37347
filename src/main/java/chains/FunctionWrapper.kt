// FunctionWrapper: a Kotlin function used as an Rx 1 flatMap step; every kind calls it.
package chains

import rx.Observable
import rx.functions.Func1

class FunctionWrapper(private val function: Function1<*, *>, private val kind: Int) : Func1<Any, Observable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any): Observable<Any> = (function as (Any) -> Observable<Any>).invoke(value)
}
