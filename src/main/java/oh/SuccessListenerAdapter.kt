package oh

import com.google.android.gms.tasks.OnSuccessListener

/**
 * A task success listener that hands the result to a Kotlin function.
 */
class SuccessListenerAdapter<T>(private val function: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function(result)
    }
}
