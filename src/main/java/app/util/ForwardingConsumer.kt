package app.util

import textsize.FontSizeController
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer

/**
 * The type code alone decides how target is cast, so a mismatched pair throws ClassCastException
 * only when accept runs.
 */
class ForwardingConsumer<T>(
    val target: Any,
    val type: Int
) : Consumer<T> {

    // Types 0 to 3 wrap a callback; any other type wraps the holder that takes font size changes.
    @Suppress("UNCHECKED_CAST")
    override fun accept(it: T) {
        when (type) {
            0, 1, 2, 3 -> (target as (T) -> Unit)(it)
            else       -> (target as MutableLiveData<FontSizeController.Change?>).postValue(it as FontSizeController.Change?)
        }
    }
}
