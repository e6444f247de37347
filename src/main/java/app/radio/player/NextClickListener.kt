// NextClickListener: the radio's Next button.
package app.radio.player

import android.view.View

class NextClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Forwards RadioAction.Next to the fragment's dispatchAction; the clicked view v is never
        // read.
        fragment.dispatchAction(RadioAction.Next)
    }
}
