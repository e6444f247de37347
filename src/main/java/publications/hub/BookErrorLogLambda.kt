package publications.hub

import kotlin.jvm.internal.Lambda

object BookErrorLogLambda : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(throwable: Any?) {
        // The argument must be a Throwable, and a null message becomes empty text.
        throwable as Throwable
        h00.a_2.o("BOOK")
        h00.a_2.c(throwable.message ?: "")
    }
}
