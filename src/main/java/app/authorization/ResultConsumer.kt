/*
 * Rx success consumer switched by kind. Kind 0 takes the ServiceInfo from
 * AuthChecker.authorizeDevice: a non-pending one ends the flow, and a pending one starts an
 * account lookup on io whose result and errors go to the checker's adapter and error consumers.
 * Any other kind applies a PromotionUpdate to a PromotionsController.
 */
package app.authorization

import android.os.Handler
import app.catalog.ServiceInfo
import promotions.PromotionsController
import timers.HandlerTimer
import timers.PausedTimer
import updates.PromotionUpdate
import updates.Unchanged

class ResultConsumer(val owner: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val client = owner as AuthChecker
                val currentService = value as ServiceInfo
                if (!currentService.pending) {
                    client.busy = false
                    client.hideProgress()
                } else {
                    val request = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable(AccountLookupCallable(client, currentService))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(AdapterConsumer(client, 0), ErrorHandlerConsumer(client, 0))
                    request.subscribe(observer)
                    // Replacing disposable means cancelRequest now stops this follow-up lookup.
                    client.disposable = observer
                }
            }
            else -> {
                val page = owner as PromotionsController
                val update = value as PromotionUpdate
                // An Unchanged update is ignored entirely.
                if (update.status != Unchanged) {
                    val view = page.view
                    if (view != null && !view.isStopped()) {
                        val timer = page.timer
                        // Only a paused timer is swapped: it is cancelled, and a new HandlerTimer
                        // restarts rotation, and only while the view exists and is not stopped.
                        if (timer is PausedTimer) {
                            timer.cancel()
                            page.timer = HandlerTimer(Handler(page.TimerCallback()))
                            page.startRotation(false)
                        }
                    }
                    page.showPromotions(update.items)
                }
            }
        }
    }
}
