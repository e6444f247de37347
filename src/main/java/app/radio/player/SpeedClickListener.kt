// SpeedClickListener: the radio's Speed button.
package app.radio.player

import android.view.View

class SpeedClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Speed takes no argument, so every click sends the same action to the fragment's
        // dispatch.
        fragment.dispatchAction(RadioAction.Speed)
    }
}
