/*
 * Wraps one function as both an RxJava Function and a Consumer. For apply, kind 0 casts the result
 * to BookPagedResult and any other kind casts it to UserInfo, so a mismatched result throws
 * ClassCastException. Accept discards the result.
 */
package app.catalog

import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.pressreader.android.view.model.UserInfo

class FunctionAdapter2(
    private val function: (Any?) -> Any?,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun apply(value: Any): Any = if (kind == 0) function(value) as BookPagedResult else function(value) as UserInfo

    override fun accept(value: Any) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            else -> function(value)
        }
    }
}
