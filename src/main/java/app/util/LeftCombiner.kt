package app.util

import androidx.lifecycle.m_2
import u4.l_2

class LeftCombiner<T, R>(
        val target: l_2<R>,
        val combiner: (T, R?) -> R,
        val latest: m_2<R>) : (T) -> Unit {

    /**
     * combiner gets the new left value together with latest.d(), which may be null.
     */
    override fun invoke(left: T) {
        target.k(combiner(left, latest.d()))
    }
}
