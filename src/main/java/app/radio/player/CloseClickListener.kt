// CloseClickListener: the radio's Close button.
package app.radio.player

import android.view.View

class CloseClickListener(private val fragment: RadioFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.finish()
    }
}
