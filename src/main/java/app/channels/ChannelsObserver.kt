/*
 * Forwards each live data value to the wrapped function and ignores what it returns.
 */
package app.channels

import androidx.lifecycle.Observer

class ChannelsObserver<T>(private val function: Function1<T, Any?>) : Observer<T> {
    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
