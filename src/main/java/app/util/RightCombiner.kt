package app.util

import androidx.lifecycle.m_2
import u4.l_2

class RightCombiner<T, R>(
        val target: l_2<R>,
        val combiner: (T?, R) -> R,
        val latest: m_2<T>) : (R) -> Unit {

    /**
     * combiner gets latest.d(), which may be null, together with the new right value.
     */
    override fun invoke(right: R) {
        target.k(combiner(latest.d(), right))
    }
}
