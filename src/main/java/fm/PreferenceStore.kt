// The preference store; built by the object graph (di.AppComponentImpl).
package fm

import android.content.Context
import com.evsanor.pressreader.android.core.Service

class PreferenceStore(@JvmField val context: Context) {

    /**
     * Tracks an event of the service's user. No analytics SDK is on the build, so the event goes
     * to the log.
     */
    fun track(event: String, service: Service) {
        timber.log.Timber.d("track '%s' for %s (%s)", event, service.name, service.activationNumber)
    }

    /** Logs a playback event of an article's audio or video. */
    fun logMediaEvent(mediaType: highlight.HighlightRenderer.MediaType, event: String, id: String, title: String, source: String) {
        timber.log.Timber.d("media %s '%s': %s %s (%s)", mediaType, event, id, title, source)
    }
}
