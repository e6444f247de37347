// The hot-zone controller's listeners: each hears the hot spot the device is in (a pair of name and title).
package hotzones

class MirovikController {
    interface Listener {
        fun accept(obj: Any?)
    }

    @JvmField val listeners = mutableListOf<Listener>()

    fun notifyHotSpot(pair: android.util.Pair<String?, String?>) {
        listeners.forEach { it.accept(pair) }
    }
}
