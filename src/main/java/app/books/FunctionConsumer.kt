/*
 * Adapts a Kotlin function to an RxJava Consumer by passing each received item to it.
 */
package app.books

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer(private val name: (Any?) -> Unit, private val id: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        this.name(t)
    }
}
