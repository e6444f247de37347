/*
 * Adapts a Boolean callback to an RxJava Action that passes true on each run.
 */
package app.search2

internal class CompletionRunnable(private val completion: (Boolean) -> Unit) : io.reactivex.rxjava3.functions.Action {
    override fun run() = completion(true)
}
