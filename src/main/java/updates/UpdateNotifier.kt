// UpdateNotifier: tells its listeners when the catalogue has been updated (CatalogUpdatedEvent), until stopped.
package updates

import bus.EventBus
import events.CatalogUpdatedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class UpdateNotifier {

    interface Listener {
        fun onUpdated()
    }

    private val subscriptions = CompositeDisposable()

    fun subscribe(listener: Listener): Disposable =
        EventBus.listen(CatalogUpdatedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.onUpdated() }.also { subscriptions.add(it) }

    /** Ends every listener's subscription. */
    fun stop() {
        subscriptions.clear()
    }
}
