/*
 * Rx consumer switched by kind: 0 sends the value as a Throwable to AuthChecker.handleError, and
 * any other kind refreshes the PromotionsController's view, if set.
 */
package app.authorization

import promotions.PromotionsController

class ActionConsumer(val owner: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> AuthChecker.handleError(owner as AuthChecker, value as Throwable)
            else -> {
                val which = owner as PromotionsController

                which.view?.refresh()
            }
        }
    }
}
