// ChannelsObserver: hands each list state the channels view model posts to the fragment's handler.
package app.channels

import androidx.lifecycle.Observer

class ChannelsObserver<T>(private val handler: (T) -> Unit) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        handler(value as T)
    }
}
