package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class RightCombiner<T, R>(
        val target: MediatorLiveData<R>,
        val combiner: (T?, R) -> R,
        val latest: LiveData<T>) : (R) -> Unit {

    /**
     * combiner gets latest.value, which may be null, together with the new right value.
     */
    override fun invoke(right: R) {
        target.setValue(combiner(latest.value, right))
    }
}
