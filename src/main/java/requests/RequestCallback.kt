// RequestCallback: what the request manager holds for a queued request: the subscription it cancels when a newer request takes its place.
package requests

import io.reactivex.rxjava3.disposables.Disposable

class RequestCallback(private val disposable: Disposable) {

    fun cancel() = disposable.dispose()
}
