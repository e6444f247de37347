// ClickAction: a click that runs one of a screen's actions; kind 1 is the radio's table of contents.
package listeners

import android.view.View
import androidx.fragment.app.Fragment
import app.radio.player.RadioFragment

class ClickAction(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            (fragment as RadioFragment).showContents()
        }
    }
}
