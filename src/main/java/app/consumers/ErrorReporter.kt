/*
 * Error callback that logs the throwable with Timber and emits ShowError with its message.
 */
package app.consumers

internal class ErrorReporter(
        @JvmField val viewModel: ProfileViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        timber.log.Timber.e(e)
        viewModel.sendEffect(ProfileEffect.ShowError(e.message))
    }
}
