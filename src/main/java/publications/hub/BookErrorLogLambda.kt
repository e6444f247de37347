/*
 * Logs a failure's message as an error under the BOOK tag, using an empty message when it has
 * none.
 */
package publications.hub

import kotlin.jvm.internal.Lambda

object BookErrorLogLambda : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(throwable: Any?) {
        throwable as Throwable
        timber.log.Timber.tag("BOOK")
        timber.log.Timber.e(throwable.message ?: "")
    }
}
