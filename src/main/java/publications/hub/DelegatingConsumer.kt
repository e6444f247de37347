/*
 * An RxJava consumer that routes each received value by mode: mode 0 calls the wrapped function,
 * and any other mode enqueues a pending request.
 */
package publications.hub

import app.inject.AppContext
import requests.PendingRequest
import requests.RequestCallback

class DelegatingConsumer(val target: Any, val mode: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {
    override fun accept(obj: Any?) {
        when (mode) {
            0 -> (target as Function1<Any?, Any?>).invoke(obj)
            else -> {
                val request = target as PendingRequest
                val disposable = obj as io.reactivex.rxjava3.disposables.Disposable
                // The request manager's returned handle is stored on the request, and the received
                // Disposable is handed to the request's callback.
                request.handle = AppContext.instance().requestManager()
                    .enqueue(request.source, request.key, RequestCallback(disposable))
            }
        }
    }
}
