package app.radio.player

import logging.ErrorLogger

/** A provider's playback requests failed: logged, and the loading ends. */
class ProviderErrorHandler(private val viewModel: RadioViewModel) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        (error as? Throwable)?.let { ErrorLogger.error(it) }
        viewModel.loadingFlow.value = false
    }
}
