// PlayerAction: what the view model asks of the playback.
package app.radio.player

import android.os.Bundle
import app.xml.DownloadedBook
import playback.PlaybackItem
import reader.ActionCallback

sealed class PlayerAction {
    /** Starts reading at the item, for the issue (and its PDF opener) being read, with the playback's extras. */
    data class Start(val item: PlaybackItem, val book: DownloadedBook?, val callback: ActionCallback?, val options: Bundle) : PlayerAction()
}
