// The connection to the hot-zone device (mirovik): the hot spot it is connected to, if any.
package mirovik

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import promo.HotSpot

class MirovikController {

    @Volatile
    var hotSpot: HotSpot? = null

    fun isConnected(): Boolean = hotSpot != null

    /** The (edition, status) pairs the hot-zone connection reports. */
    val editionUpdates: PublishSubject<android.util.Pair<editions.Edition, *>> = PublishSubject.create()

    /** Tells [callback] of each reported (edition, status) pair until the returned handle is disposed. */
    fun subscribe(callback: Callback<android.util.Pair<editions.Edition, *>>): Disposable = editionUpdates.subscribe { callback.accept(it) }

    interface Callback<T> {
        fun accept(t: T)
    }

    /** Told of each (edition, status) pair the hot-zone connection reports. */
    interface Listener {
        fun accept(pair: Any)
    }
}
