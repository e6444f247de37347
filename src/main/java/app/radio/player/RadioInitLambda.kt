/*
 * Once initialization reports success, reads the issue identifiers and service name from the
 * bundle. It then sends the whole bundle to the media connection as an init-provider command and
 * marks the view model as playing.
 */
package app.radio.player

import android.os.Bundle

import app.radio.model.RadioIssue

class RadioInitLambda(
    val viewModel: RadioViewModel,
    val bundle: Bundle
) : Function1<Boolean, Unit> {
    /**
     * A false argument leaves everything untouched.
     */
    override fun invoke(initialized: Boolean) {
        if (initialized) {
            viewModel.apply {
                bundle.run {
                    val issueCid = getString("issue_cid")
                    val issueDate = getString("issue_date")
                    val serviceName = getString("issue_service_name")
                    val service = serviceManager.getService(serviceName)
                    if (service != null) {
                        val issueCidDate = java.lang.String.format("%s%s", issueCid, issueDate)
                        RadioIssue(issueCidDate, service)
                    }
                    // This command is sent whether or not the named service was found.
                    mediaConnection.sendCommand(RadioBrowser.COMMAND_INIT_RADIO_PROVIDER, bundle)
                    sendPlayerEvent(PlayerEvent.PlaybackState(true))
                    isPlaying = true
                }
            }
        }
    }
}
