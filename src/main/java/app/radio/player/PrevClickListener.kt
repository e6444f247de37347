// PrevClickListener: the radio's Prev button.
package app.radio.player

import android.view.View

class PrevClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sends RadioAction.Previous, not PreviousTrack, to the fragment; the clicked view v is
        // never read.
        fragment.dispatchAction(RadioAction.Previous)
    }
}
