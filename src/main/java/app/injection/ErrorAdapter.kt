package app.injection

import io.reactivex.rxjava3.functions.Consumer

/** A Kotlin function as an RxJava error consumer (the kind names the call site). */
class ErrorAdapter(private val function: Function1<Throwable, Unit>, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        function.invoke(error)
    }
}
