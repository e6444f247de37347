// Rewind15ClickListener: the radio's Rewind15 button.
package app.radio.player

import android.view.View

/**
 * Each click dispatches Seek(-15) through the fragment; the clicked view is never read.
 */
class Rewind15ClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The sign differs from Skip15ClickListener, which sends Seek(15).
        fragment.dispatchAction(RadioAction.Seek(-15))
    }
}
