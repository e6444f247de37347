/*
 * Wraps a one-argument function as an RxJava Consumer and Function. accept invokes it for every
 * adapterType; apply casts its result to IssueAccessStatus when adapterType is 0 and to List
 * otherwise, so another result type throws ClassCastException.
 */
package app.catalog

import app.iap.access.IssueAccessStatus

class Function1Adapter(
        val request: Function1<Any, Any?>,
        val adapterType: Int
) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun accept(v: Any) {
        when (adapterType) {
            0 -> {
                request.invoke(v)
            }
            1 -> request.invoke(v)
            else -> request.invoke(v)
        }
    }

    override fun apply(t: Any): Any {
        when (adapterType) {
            0 -> return request.invoke(t) as IssueAccessStatus
            else -> {
                return request.invoke(t) as List<*>
            }
        }
    }
}
