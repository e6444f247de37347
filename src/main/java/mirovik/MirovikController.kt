// The connection to the hot-zone device (mirovik): the hot spot it is connected to, if any.
package mirovik

import promo.HotSpot

class MirovikController {

    @Volatile
    var hotSpot: HotSpot? = null

    fun isConnected(): Boolean = hotSpot != null

    /** Told of each (edition, status) pair the hot-zone connection reports. */
    interface Listener {
        fun accept(pair: Any)
    }
}
