// Skip15ClickListener: the radio's Skip15 button.
package app.radio.player

import android.view.View

class Skip15ClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This is the same Seek action Rewind15ClickListener dispatches, with a positive amount
        // instead of -15.
        fragment.dispatchAction(RadioAction.Seek(15))
    }
}
