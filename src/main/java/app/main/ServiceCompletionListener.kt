/*
 * Adapts one held object to two callback interfaces. As an RxJava Predicate it treats service as a
 * one-argument Boolean function, and as a Play services task listener it treats service as a
 * ServiceCallback, so the object passed in must match the interface it is used through.
 */
package app.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import service.ServiceCallback
import io.reactivex.rxjava3.functions.Predicate

class ServiceCompletionListener(val service: Any) : Predicate<Any?>, OnCompleteListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any?): Boolean {
        return (service as (Any?) -> Boolean).invoke(p0)
    }

    override fun onComplete(task: Task<Any?>) {
        val callback = service as ServiceCallback
        // The callback fires only when task.isSuccessful() holds and the result is non-empty. Otherwise
        // nothing is reported.
        if (task.isSuccessful()) {
            // The result is cast to CharSequence only for the null-or-empty check; the callback
            // receives it cast to String.
            val result = task.getResult() as CharSequence?
            if (!result.isNullOrEmpty()) {
                callback.onResult(task.getResult() as String)
            }
        }
    }
}
