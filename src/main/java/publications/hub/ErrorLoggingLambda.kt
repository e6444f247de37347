/*
 * A single shared callback that passes each delivered error to ErrorLogger, so the value must be a
 * Throwable.
 */
package publications.hub

import logging.ErrorLogger

internal object ErrorLoggingLambda : kotlin.jvm.functions.Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {
        ErrorLogger.error(value as Throwable)
    }
}
