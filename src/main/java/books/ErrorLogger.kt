/*
 * Logs an error and maps it to AccessState.Error, so a stream carries on with an error state.
 */
package books

import access.AccessState
import logging.ErrorLogger as Logger
import io.reactivex.rxjava3.functions.Function

object ErrorLogger : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any {
        Logger.error(error)
        return AccessState.Error
    }
}
