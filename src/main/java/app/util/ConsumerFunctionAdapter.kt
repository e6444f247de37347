/*
 * Adapts a Kotlin function into a LiveData Observer. Equality and hash follow the wrapped
 * function, so two adapters around the same lambda count as the same observer.
 */
package app.util

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ConsumerFunctionAdapter<T>(val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {

    override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()

    override fun onChanged(it: T?) = function(it)

    override fun getFunctionDelegate(): Function<*> = function
}
