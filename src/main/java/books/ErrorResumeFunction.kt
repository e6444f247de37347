// ErrorResumeFunction: a Kotlin function used as an Rx 1 onErrorResumeNext step.
package books

import rx.Observable
import rx.functions.Func1

class ErrorResumeFunction(private val function: Function1<*, *>) : Func1<Throwable, Observable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Throwable): Observable<Any> = (function as (Throwable) -> Observable<Any>).invoke(value)
}
