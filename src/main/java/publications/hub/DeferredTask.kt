/*
 * Runs one of two deferred actions chosen by kind: 0 refreshes the hub view model, and any other
 * value hides a video view's control panel.
 */
package publications.hub

import android.view.View
import com.evsanor.pressreader.android.view.VideoView

internal class DeferredTask(
    private val kind: Int,
    private val target: Any,
) : Runnable
{
    override fun run()
    {
        // target must be of the type that kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> (target as PublicationsHubViewModel).refreshHub()
            else -> {
                (target as VideoView).mControlPanel.visibility = View.GONE
            }
        }
    }
}
