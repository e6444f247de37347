package app.search2

/**
 * Always reports true to the completion, never false.
 */
internal class CompletionRunnable(private val completion: (Boolean) -> Unit) : zt.a_2 {
    override fun run() = completion(true)
}
