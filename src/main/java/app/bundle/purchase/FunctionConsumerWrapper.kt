package app.bundle.purchase

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the consumer and mapper interfaces
class FunctionConsumerWrapper(private val function: Function1<Any?, Any?>) : Consumer<Any?>, Function<Any, Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }

    override fun apply(t: Any): Any? {
        // As a mapper, the function must return a SingleSource or null, else the cast fails.
        return function.invoke(t) as SingleSource<*>?
    }
}
