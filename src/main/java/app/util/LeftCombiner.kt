package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class LeftCombiner<T, R>(
        val target: MediatorLiveData<R>,
        val combiner: (T, R?) -> R,
        val latest: LiveData<R>) : (T) -> Unit {

    /**
     * combiner gets the new left value together with latest.value, which may be null.
     */
    override fun invoke(left: T) {
        target.setValue(combiner(left, latest.value))
    }
}
