/*
 * Lets a two-argument Kotlin function serve as an RxJava BiConsumer by forwarding each accept
 * call.
 */
package app.glide.url

import io.reactivex.rxjava3.functions.BiConsumer

internal class BiConsumerAdapter(
    private val function: (Any?, Any?) -> Unit,
) : BiConsumer<Any?, Any?> {
    override fun accept(first: Any?, second: Any?) {
        function(first, second)
    }
}
