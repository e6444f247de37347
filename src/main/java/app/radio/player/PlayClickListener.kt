// PlayClickListener: the radio's Play button.
package app.radio.player

import android.view.View

class PlayClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // One action serves both states: PlayPause leaves the fragment's dispatchAction to decide
        // which applies.
        fragment.dispatchAction(RadioAction.PlayPause)
    }
}
