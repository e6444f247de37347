package app.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import service.ServiceCallback
import zt.j_2

/**
 * Each override casts service differently, so the object must fit whichever method is called.
 */
class ServiceCompletionListener(val service: Any) : j_2<Any?>, OnCompleteListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun b(p0: Any?): Boolean {
        return (service as (Any?) -> Boolean).invoke(p0)
    }

    override fun onComplete(task: Task<Any?>) {
        val callback = service as ServiceCallback
        // The callback fires only when task.n() holds and the result is non-empty. Otherwise
        // nothing is reported.
        if (task.n()) {
            val result = task.j() as CharSequence?
            if (!result.isNullOrEmpty()) {
                callback.onResult(task.j() as String)
            }
        }
    }
}
