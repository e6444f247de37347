/*
 * Drops the error itself and reports the failure by calling onFailure with false.
 */
package app.search2

class FailureHandler (
    val onFailure: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onFailure(false)
    }

}
