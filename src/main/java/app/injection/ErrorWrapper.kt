// ErrorWrapper: passes the error of a request (kind 0: the sign-up) to its handler.
package app.injection

import io.reactivex.rxjava3.functions.Consumer

class ErrorWrapper(val handler: Consumer<Throwable>, val kind: Int) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        handler.accept(error)
    }
}
