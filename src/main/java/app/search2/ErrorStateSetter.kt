/*
 * Sets the issue dates result to an error holding the throwable's message, without notifying
 * anyone.
 */
package app.search2

class ErrorStateSetter(val viewModel: PublicationsSearchViewModel2) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.issueDatesResult = viewModel.issueDatesResult.createError(t.message?:"", false)
    }
}
