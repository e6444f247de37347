package app.bundle.purchase

import io.reactivex.rxjava3.core.SingleSource
import zt.e_2
import zt.i_2

// Adapts a Kotlin function to the consumer and mapper interfaces
class FunctionConsumerWrapper(private val function: Function1<Any?, Any?>) : e_2<Any?>, i_2<Any, Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }

    override fun apply(t: Any): Any? {
        // As a mapper, the function must return a SingleSource or null, else the cast fails.
        return function.invoke(t) as SingleSource<*>?
    }
}
