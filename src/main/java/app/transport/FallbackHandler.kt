/*
 * Stateless fallback: as a mapper it reports 403 for every task, and as an Rx function it turns
 * any Throwable into an empty list.
 */
package app.transport

import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.functions.Function
import tasks.ExceptionMapper

class FallbackHandler : Function<Throwable, Any>, ExceptionMapper {
    override fun errorCode(task: Task<*>) = 403
    override fun apply(throwable: Throwable) = kotlin.collections.emptyList<Any?>()

    companion object {
        @JvmField val INSTANCE = FallbackHandler()
        @JvmField val ALT_INSTANCE = FallbackHandler()
    }
}
