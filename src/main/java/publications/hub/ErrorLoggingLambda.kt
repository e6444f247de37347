package publications.hub

import app.logging.Logger

/**
 * A single shared instance. A value that is not a Throwable throws ClassCastException.
 */
internal object ErrorLoggingLambda : kotlin.jvm.functions.Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {
        Logger.instance.error(value as Throwable)
    }
}
