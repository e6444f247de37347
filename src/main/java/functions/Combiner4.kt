// Combiner4: RxJava 3's Function4 for callers that implement it as merge, on values that may be null.
package functions

import io.reactivex.rxjava3.functions.Function4

interface Combiner4 : Function4<Any, Any, Any, Any, Any> {
    fun merge(first: Any?, second: Any?, third: Any?, fourth: Any?): Any

    override fun apply(first: Any, second: Any, third: Any, fourth: Any): Any = merge(first, second, third, fourth)
}
